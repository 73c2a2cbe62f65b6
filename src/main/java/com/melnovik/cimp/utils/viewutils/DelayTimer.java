package com.melnovik.cimp.utils.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Each thread posts the show message, waits for the duration, clears showing, posts the dismiss
 * message and exits. An interrupt (a new show call) posts the show message again and restarts
 * the wait.
 */
class DelayTimer implements Runnable {

    public void run() {
        while (true) {
            if (DelayedDialog.showing) {
                DelayedDialog.handler.sendEmptyMessage(0);
                try {
                    Thread.sleep(DelayedDialog.duration);
                    DelayedDialog.showing = false;
                    DelayedDialog.handler.sendEmptyMessage(1);
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 重写Dialog,屏蔽返回键,按返回键时Dialog不关闭
     */
    public static class BackKeyDialog extends Dialog {

        public BackKeyDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Only the initial back press is consumed, keeping the dialog open; repeats from a
            // held key still reach the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

}
