# Unpacks the AAR libraries onto the class path and makes R with Debian's aapt (no Android SDK here).
set -euo pipefail; cd "$(dirname "$0")/.."; T=$PWD/target; C=$T/test-classes/com/android/tools
rm -rf $T/aar/x $T/r-src; mkdir -p $T/aar/x $T/r-src $T/classes $C; res=(-S src/main/res); pkgs=()
for aar in $T/aar/*.aar; do d=$T/aar/x/$(basename $aar .aar); unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  [ -n "$(ls -A $d/res 2>/dev/null)" ] || continue; res+=(-S $d/res)
  find $d/res -path '*values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)" */>#<item name="\1" type="id"/>#g' \
    -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' {} +
done
java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
  --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED tools/Jetify.java $T/classes
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J $T/r-src -F $T/resources.ap_ \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") $([ -d src/main/assets ] && echo -A src/main/assets)
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/r-src -name R.java)
printf '%s\n' android_merged_manifest=$PWD/src/main/AndroidManifest.xml android_resource_apk=$T/resources.ap_ \
  android_merged_assets=$PWD/src/main/assets android_custom_package=com.caldefen.chazhao > $C/test_config.properties
