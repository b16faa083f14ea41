/*
 * Mails the debug log. It reads the whole log file from the storage root into a string and offers
 * it through the system chooser as a plain-text send, with the SDK tag, app version and device in
 * the subject.
 */
package report;

import android.content.Context;
import android.content.Intent;

import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import io.StreamUtils;
import storage.StorageDirs;

/**
 * Sends the reader's debug log ("standaard.log") by mail, for users flagged as technical.
 */
public final class ErrorReporter {

    public static void report(Context context, String sdkTag, String appVersion, String device) {
        // Stays empty when the file is missing or reading fails, so the mail is still offered.
        String log = "";
        File logFile = new File(StorageDirs.getRootDir(context), "standaard.log");
        if (logFile.exists()) {
            try {
                FileInputStream in = new FileInputStream(logFile);
                log = StreamUtils.readText(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, sdkTag + " " + appVersion + " - " + device);
        intent.putExtra(Intent.EXTRA_TEXT, log);
        Intent chooser = Intent.createChooser(intent, null);
        // Needed because context need not be an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
