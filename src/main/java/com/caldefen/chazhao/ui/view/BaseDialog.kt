/*
 * A single factory for confirm dialogs. Every option is a parameter, so each caller chooses the
 * texts, the handlers and the dismiss rules. Actions receive which, the button constant, for
 * example DialogInterface.BUTTON_POSITIVE.
 */
package com.caldefen.chazhao.ui.view

import android.app.AlertDialog
import android.content.Context

/**
 * Confirm dialogs: a title, a message, and a positive and a negative button.
 */
object BaseDialog {
    fun create(
        context: Context?,
        title: String,
        message: String,
        positiveText: String,
        positiveAction: ((Int) -> Unit)?,
        negativeText: String,
        negativeAction: ((Int) -> Unit)?,
        cancelable: Boolean,
        cancelOnTouchOutside: Boolean,
        singleButton: Boolean
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { _, which -> positiveAction?.invoke(which) }
        // An empty message is left out, so only the title and buttons show.
        if (message.isNotEmpty()) builder.setMessage(message)
        // With singleButton, the negative text and action are ignored.
        if (!singleButton) builder.setNegativeButton(negativeText) { _, which -> negativeAction?.invoke(which) }
        val dialog = builder.create()
        // Set on the created dialog because AlertDialog.Builder has no such option.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        return dialog
    }
}
