package br.com.midalix.jsmart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Prints receipts on the terminal's printer through the PagBank SDK. */
public class PrinterHelper {
    private final Context contexto;

    public PrinterHelper(Context contexto) {
        this.contexto = contexto.getApplicationContext();
    }

    /** Black monospaced paint of the given size, bold when asked. */
    public TextPaint novaTinta(int tamanho, boolean negrito) {
        TextPaint tinta = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        tinta.setColor(Color.BLACK);
        tinta.setTextSize(tamanho);
        tinta.setTypeface(Typeface.create(Typeface.MONOSPACE, negrito ? Typeface.BOLD : Typeface.NORMAL));
        return tinta;
    }

    public String paraBase64(Bitmap imagem) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        imagem.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** Prints a PNG given in Base64; false, with pub.merro, when the printer refuses it. */
    public boolean imprimirBitmap(String base64) {
        try {
            File arquivo = new File(contexto.getCacheDir(), "cupom-" + System.currentTimeMillis() + ".png");
            Files.write(arquivo.toPath(), Base64.decode(base64, Base64.DEFAULT));
            int resultado = PagBank.pagbank.printFromFile(arquivo.getAbsolutePath());
            if (resultado != 0) pub.merro = "Impressora: erro " + resultado;
            return resultado == 0;
        } catch (Exception e) {
            pub.merro = "Impressora: " + e.getMessage();
            return false;
        }
    }
}
