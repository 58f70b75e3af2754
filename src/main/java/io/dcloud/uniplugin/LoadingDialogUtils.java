/*
 * The one loading dialog of the search screen: show replaces any dialog still open, dismiss
 * closes it.
 */
package io.dcloud.uniplugin;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogUtils {
    private static ProgressDialog dialog;

    public static void show(Context context, boolean cancelable) {
        dismiss();
        dialog = ProgressDialog.show(context, null, "加载中...", true, cancelable);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
