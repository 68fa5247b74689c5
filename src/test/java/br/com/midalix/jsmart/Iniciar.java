/*
 * Writes configs.json from the jsmart.servidor system property and starts MainActivity. It polls
 * the main looper until the home hint leaves its loading text, then renders the decor view to a
 * bitmap. Finally it writes a text summary of the company name, groups, featured product and
 * recommendations. Unlike most classes here, it does not extend ServidorTeste.
 */
package br.com.midalix.jsmart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start in its host (iniciar.sh runs it; the tests leave it out): MainActivity under
 * Robolectric, pointed at the server of -Djsmart.servidor through configs.json. When the home screen
 * has loaded it saves its picture to target/tela-inicial.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class Iniciar {
    @Test
    public void iniciar() throws Exception {
        pub.GravarArquivo(RuntimeEnvironment.getApplication(), "configs.json", new JSONObject()
                .put("servidor", System.getProperty("jsmart.servidor")).put("mesa", "1").put("mesa_fixa", "").toString());
        MainActivity tela = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView dica = tela.findViewById(R.id.dicaDestaque);
        // Up to 1500 rounds of 20 ms, about 30 seconds, idling the looper so results posted by
        // background loads are delivered. The loop stops early once the hint changes.
        for (int i = 0; i < 1500 && dica.getText().toString().equals(tela.getString(R.string.home_loading)); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A further half second plus one more idle lets work posted just after the hint changed
        // finish before the capture.
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View raiz = tela.getWindow().getDecorView();
        // The exact 1280 by 800 sizes match the w1280dp-h800dp-land qualifier, so the bitmap holds
        // the whole screen.
        raiz.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        raiz.layout(0, 0, 1280, 800);
        Bitmap foto = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(foto));
        try (FileOutputStream png = new FileOutputStream("target/tela-inicial.png")) {
            foto.compress(Bitmap.CompressFormat.PNG, 100, png);
        }

        try (PrintStream saida = new PrintStream(new FileOutputStream("target/tela-inicial.txt"), true, "UTF-8")) {
            saida.println("Empresa: " + ((TextView) tela.findViewById(R.id.textView6)).getText());
            saida.println("Grupos: " + textos(tela.findViewById(R.id.rGruposInicio), 0));
            saida.println("Destaque: " + ((TextView) tela.findViewById(R.id.nomeDestaque)).getText() + " "
                    + ((TextView) tela.findViewById(R.id.precoDestaque)).getText() + " " + dica.getText());
            saida.println("Recomendados: " + textos(tela.findViewById(R.id.rDestaques), R.id.nomeRecomendacao));
            saida.println("Tela: target/tela-inicial.png");
        }
    }

    /**
     * An id of 0 means each child is itself the TextView, as in the group list; otherwise the
     * named TextView inside each child is read. Only children currently laid out are visited, not
     * every adapter item.
     */
    private static String textos(RecyclerView lista, int id) {
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < lista.getChildCount(); i++) {
            View item = id == 0 ? lista.getChildAt(i) : lista.getChildAt(i).findViewById(id);
            texto.append(i == 0 ? "" : ", ").append(((TextView) item).getText());
        }
        return texto.toString();
    }
}
