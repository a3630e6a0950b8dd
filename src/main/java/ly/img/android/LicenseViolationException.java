/*
 * Runtime exception whose constructor, besides setting a fixed message, starts a background thread
 * that connects to a fixed remote address carrying the given context's package name.
 */
package ly.img.android;

import android.content.Context;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Thrown by the {@link LicenseChecker} when the license checks disagree.
 */
public class LicenseViolationException extends RuntimeException{

    public LicenseViolationException(final Context context) {
        super("Your IP has been forwarded to our legal department. \n Don't try again and have a nice day!");

        // Started inside the constructor, so the request goes out as soon as the exception is
        // created, whether or not it is thrown; failures only print a stack trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://vendor.example/haveaniceday" + "?id=" + context.getPackageName());
                    url.openConnection().connect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
}
