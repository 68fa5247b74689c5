package br.com.midalix.jsmart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the tests that talk to the stand-in server, whose address comes from -Djsmart.servidor. */
public abstract class ServidorTeste {
    @Before
    public void apontarServidor() {
        // The empty default makes this assertion fail with the setup hint instead of a later
        // network error.
        pub.servidor = System.getProperty("jsmart.servidor", "");
        assertTrue("start stubs/server/start.sh and export JSMART_SERVIDOR", pub.servidor.startsWith("http"));
        // pub fields are static and outlive each test, so all the state a test touches is reset
        // here.
        pub.mesa = "1";
        pub.mesaFixa = "";
        pub.logado = false;
        pub.pedconfirmado = false;
        pub.pedidoaberto = new ArrayList<>();
        pub.pagamentos = new ArrayList<>();
        pub.pago = 0d;
    }

    /** Runs the main looper until the condition holds, for work done on background threads. */
    static void esperar(BooleanSupplier condicao) throws InterruptedException {
        // This polls at most 500 rounds of 20 ms, about 10 s. A last idle runs before the check.
        for (int i = 0; i < 500 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condicao.getAsBoolean());
    }

    /** Starts the app as a user does, with the settings in configs.json, and waits for the home screen. */
    static ActivityController<MainActivity> iniciarApp() throws Exception {
        assertTrue(pub.GravarArquivo(RuntimeEnvironment.getApplication(), "configs.json",
                "{\"servidor\":\"" + pub.servidor + "\",\"mesa\":\"1\",\"mesa_fixa\":\"\"}"));
        // pub.servidor is cleared so the app must take the server from configs.json, as a user's
        // install does.
        pub.servidor = "";
        ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity tela = controle.get();
        TextView empresa = tela.findViewById(R.id.textView6);
        TextView contador = tela.findViewById(R.id.contadorDestaques);
        RecyclerView grupos = tela.findViewById(R.id.rGruposInicio);
        // Home is ready only when the company name, "1 de 4" highlights and three groups are all
        // shown, which matches the server's data.
        esperar(() -> empresa.getText().toString().equals("Cantina Midalix")
                && contador.getText().toString().equals("1 de 4") && grupos.getAdapter().getItemCount() == 3);
        return controle;
    }

    static void exec(String sql) {
        // pub.merro becomes the failure message, so a failed statement shows the server's error.
        assertTrue(pub.merro, pub.APIExec(sql));
    }
}
