package br.com.midalix.jsmart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.view.View;

import org.json.JSONObject;

public class JSmartApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Sql and pub.APILer answer synchronously on the calling thread, the screens' own.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        // A screen that an intent starts without the home screen finds the settings and the printer.
        lerConfiguracoes(this);
        // Started once per process, before any screen charges or prints.
        PagBank.Iniciar(this);
        // Kept in pub for the life of the process; it holds only the application context.
        pub.pHelper = new PrinterHelper(this);
    }

    /** Loads configs.json into pub; with no file yet the settings stay as they are. */
    static void lerConfiguracoes(Context contexto) {
        try {
            // With no file LerArquivo returns "", this constructor throws, and the catch leaves
            // every setting unchanged.
            JSONObject configs = new JSONObject(pub.LerArquivo(contexto, "configs.json"));
            // Once the file exists, a missing key resets its setting to "" or false.
            pub.servidor = configs.optString("servidor", "");
            pub.mesa = configs.optString("mesa", "");
            pub.mesaFixa = configs.optString("mesa_fixa", "");
            pub.usaroperador = configs.optBoolean("operador");
            pub.opcoes = configs.optBoolean("opcoes");
            pub.pixseparado = configs.optBoolean("pix");
            pub.endsitef = configs.optString("sitef", "");
            pub.idterm = configs.optString("idterm", "");
            pub.token = configs.optString("token", "");
            pub.idempresa = configs.optString("idempresa", "");
            pub.idoperador = configs.optString("idoperador", "");
            pub.senhaDesbloqueio = configs.optString("senha_desbloqueio", "");
        } catch (Exception semConfiguracao) {
            // Nothing saved yet.
        }
    }

    /** Hides the status and navigation bars; they come back only with a swipe. */
    static void ativarTelaCheia(Activity activity) {
        // The LAYOUT flags fix the content's layout, so it does not jump when the bars appear and
        // hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
