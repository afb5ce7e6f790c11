// Rewrites android.support references in unpacked library classes to their androidx names.
import java.nio.file.*;import jdk.internal.org.objectweb.asm.*;import jdk.internal.org.objectweb.asm.commons.*;
/**
 * M is read in pairs: an even entry is a name prefix after "android/support/", and the next entry
 * replaces it. The first matching prefix wins, so "v4/view/ViewPager" must stay ahead of the
 * broader "v4/view/". Example: android/support/v4/view/ViewCompat misses every earlier prefix,
 * matches "v4/view/", and becomes androidx/core/view/ViewCompat.
 */
public class Jetify{static String[]M={"annotation/","androidx/annotation/","design/widget/AppBarLayout","com/google/android/material/appbar/AppBarLayout",
"design/widget/CoordinatorLayout","androidx/coordinatorlayout/widget/CoordinatorLayout","v4/app/Fragment","androidx/fragment/app/Fragment",
"v4/view/ViewPager","androidx/viewpager/widget/ViewPager","v4/view/","androidx/core/view/","v4/content/","androidx/core/content/",
"v4/widget/NestedScrollView","androidx/core/widget/NestedScrollView","v7/widget/RecyclerView","androidx/recyclerview/widget/RecyclerView"};
/**
 * a[0] is the root folder of unpacked classes. The remapper cuts the 16-character
 * "android/support/" prefix and looks it up in M. A name that no pair covers is reported on stderr
 * and kept unchanged.
 */
public static void main(String[]a)throws Exception{Path r=Paths.get(a[0]);Remapper m=new Remapper(){public String map(String n){
if(n.startsWith("android/support/")){String s=n.substring(16);for(int i=0;i<M.length;i+=2)if(s.startsWith(M[i]))return M[i+1]+s.substring(M[i].length());
System.err.println("Jetify: no mapping for "+n);}return n;}};
for(Path p:(Iterable<Path>)Files.walk(r)::iterator){String q=r.relativize(p).toString();byte[]b;
// A class is skipped when its relative path starts with "android", which also covers androidx, or
// when its raw bytes lack the text. ISO-8859-1 maps each byte to one char, so this byte search
// needs no class parsing.
if(!q.endsWith(".class")||q.startsWith("android")||!new String(b=Files.readAllBytes(p),"ISO-8859-1").contains("android/support/"))continue;
// The flag 0 makes ASM keep the existing frames and max sizes, with their type names remapped,
// rather than computing them again. Each changed class overwrites its own file.
ClassWriter w=new ClassWriter(0);new ClassReader(b).accept(new ClassRemapper(w,m),0);Files.write(p,w.toByteArray());}}}
