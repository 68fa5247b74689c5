package br.com.midalix.jsmart;

import android.app.Activity;
import android.app.Application;
import android.os.StrictMode;
import android.view.View;

public class JSmartApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Sql and pub.APILer answer synchronously on the calling thread, the screens' own.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }

    /** Hides the status and navigation bars; they come back only with a swipe. */
    static void ativarTelaCheia(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
