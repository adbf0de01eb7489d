/*
 * Builds and at once shows a GDCACustomDialog from a single static call. commonDialog feeds its
 * arguments into a GDCACustomDialog.Builder, turns each optional button wrapper into a click
 * listener, creates the dialog, shows it and returns it so the caller can dismiss it later.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Custom dialog
 */
public class GDCAAlertUtils {

    public static GDCACustomDialog commonDialog(final Context context, int width, int height, String content, View view,
                                                boolean cancelable, boolean canceledOnTouchOutside,
                                                final GDCANeButtonListener negativeButton, final GDCAPoButtonListener positiveButton) {

        GDCACustomDialog.Builder builder = new GDCACustomDialog.Builder(context);
        builder.setMessage(content);
        if (view != null) {
            // A custom view fills its container in both directions; when view is null the builder
            // keeps no custom view and create hides that container.
            builder.setCustomView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        builder.setContentLayoutParams(new RelativeLayout.LayoutParams(width, height));
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // A null negativeButton leaves the builder's negative text null, so create hides that
        // button; the same holds for positiveButton below.
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.getNegativeTxt(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The wrapper's listener is fetched at click time, not when the dialog is
                    // built, so a listener set on the wrapper later is still used; with no
                    // listener the click only dismisses the dialog.
                    GDCAIButtonListener listener = negativeButton.getListener();
                    if (listener != null) {
                        listener.work(dialogInterface);
                    } else {
                        dialogInterface.dismiss();
                    }
                }
            });
        }

        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton.getPositiveTxt(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GDCAIButtonListener listener = positiveButton.getListener();
                    if (listener != null) {
                        listener.work(dialogInterface);
                    } else {
                        dialogInterface.dismiss();
                    }
                }
            });
        }

        // create only builds the dialog; without show here the caller would get a dialog that
        // never appears.
        GDCACustomDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

}
