/*
 * Shows a modal agreement notice with fixed text and two buttons; each button closes the dialog
 * and then calls its listener, agree going to OnClickItemListener and disagree to
 * OnCancelClickListener. builder() must run before show(), because it creates the lateinit view
 * and dialog that show() uses. The setters may come before or after builder(), since the click
 * handlers read the listener fields only when a button is tapped. With no listener set, a tap just
 * closes the dialog.
 */
package com.caldefen.chazhao.ui.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.caldefen.chazhao.R

/**
 * The first-launch notice of the service agreement and privacy policy: agree or disagree.
 */
class ServiceDialog(private val context: Context) {
    private var mOnClickItemListener: OnClickItemListener? = null
    private var mOnCancelClickListener: OnCancelClickListener? = null
    private lateinit var view: View
    private lateinit var dialog: Dialog

    fun builder(): ServiceDialog {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_service, null)
        view.findViewById<TextView>(R.id.tvContent).text =
            "欢迎使用！请您在使用前仔细阅读《用户协议》和《隐私协议》。我们会按协议收集和使用您的信息，用于提供查找、联系人和会员服务。点击“同意”即表示您已阅读并同意上述协议。"
        dialog = Dialog(context)
        dialog.setContentView(view)
        // Back and outside taps can't close it, so the dialog ends only through one of the two
        // buttons.
        dialog.setCancelable(false)
        view.findViewById<Button>(R.id.btAgree).setOnClickListener {
            dialog.dismiss()
            mOnClickItemListener?.onItemClick()
        }
        view.findViewById<Button>(R.id.btDisagree).setOnClickListener {
            dialog.dismiss()
            mOnCancelClickListener?.onCancelClick()
        }
        return this
    }

    fun setOnClickItemListener(listener: OnClickItemListener): ServiceDialog {
        mOnClickItemListener = listener
        return this
    }

    fun setOnCancelListener(listener: OnCancelClickListener): ServiceDialog {
        mOnCancelClickListener = listener
        return this
    }

    fun show() = dialog.show()

    interface OnClickItemListener {
        fun onItemClick()
    }

    interface OnCancelClickListener {
        fun onCancelClick()
    }
}
