/*
 * Shows a centred dialog from the dialog_isinstall_cn layout, sized as a fraction of the screen by
 * orientation. The caller's callback runs only when the txt2 view is tapped, and the dialog is
 * then dismissed. Touching outside the dialog cancels it without running the callback.
 */
package com.android.sdklibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.sdklibrary.R;

public class InstallDialog {
    private static InstallDialog instance = null;

    /**
     * The instance is created lazily without a lock; it holds no state, and each show call builds
     * a new Dialog.
     */
    public static InstallDialog getInstance () {
        if (instance == null) {
            instance = new InstallDialog();
        }
        return instance;
    }
    private InstallDialog() {}

    public void show(final Context context,final DialogCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.conversationsa_dialog);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.dialog_isinstall_cn, null);
        TextView okTxt2 = (TextView) layout.findViewById(R.id.txt2);

        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Example: a screen reported as 1920 high and 1080 wide gives a 384 by 864 dialog in
        // portrait. In landscape, at 1080 high and 1920 wide, it gives 432 by 960.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            params.height = (int) (ScreenUtils.getScreenHeight(context) * 0.2);
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        } else {
            params.height = (int) (ScreenUtils.getScreenHeight(context)*0.4);
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.5);
        }

        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.show();
        // The callback runs before dismiss, so a null callback throws on tap and the dialog stays
        // open.
        okTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               callback.executeEvent();
                dialog.dismiss();
            }
        });
    }

    public interface DialogCallback{
         void executeEvent();
    }
}
