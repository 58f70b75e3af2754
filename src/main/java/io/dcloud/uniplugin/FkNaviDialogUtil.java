/*
 * The one loading dialog of the route screens: show replaces any dialog still open, dismiss
 * closes it.
 */
package io.dcloud.uniplugin;

import android.app.ProgressDialog;
import android.content.Context;

public class FkNaviDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
