/*
 * Collects the text of every item in the system clipboard's primary clip into a list, using the
 * activity to reach ClipboardManager. Items keep their clipboard order. The list is empty when the
 * activity is null or the clipboard holds no clip. If an exception is thrown, it is only logged
 * and whatever was gathered before it is returned.
 */
package com.velnedor.sdk.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.velnedor.sdk.utils.Log.Logs;

import java.util.ArrayList;

public class MIDSDKCopyClipboard {


    public static ArrayList<String> getClipContent(Activity activity) {

        ArrayList<String> clipboardContent = new ArrayList<>();
        if (activity!=null)
        {
            try {
                // 拿到粘贴管理器
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = cmb.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        // getText() is null for items without text (a URI or intent); those are
                        // skipped.
                        CharSequence text = clipData.getItemAt(i).getText();
                        if (text != null) {
                            clipboardContent.add(text.toString());
                        }
                    }
                } else {
                    // This early return skips the success log below.
                    return clipboardContent;
                }
                Logs.fi("MIDBaseSDKLog", "getFromClipboard text=" + clipboardContent);
            } catch (Exception e) {
                Logs.fi("MIDBaseSDKLog", "getFromClipboard e:" + e.getMessage());
            }

        }

        return clipboardContent;
    }
}
