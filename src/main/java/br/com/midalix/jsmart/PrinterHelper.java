package br.com.midalix.jsmart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
        // The helper lives in pub for the whole process, so it keeps the application context and
        // not a screen.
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

    /**
     * Prints the text as a strip as wide as the columns at the size, each of its lines aligned
     * within them: E left, C centre, D right.
     */
    public boolean Texto(String texto, String alinhamento, int colunas, int tamanho) {
        TextPaint tinta = novaTinta(tamanho, true);
        // The -1 keeps trailing empty lines: "a\n" prints two lines.
        String[] linhas = texto.split("\n", -1);
        // In a monospaced font every character is as wide as a space, so this is the width of a
        // full line.
        int largura = (int) Math.ceil(tinta.measureText(" ".repeat(colunas)));
        // Each line is tamanho + 2 pixels tall (3 lines at 30 give 96); the width is at least 1,
        // since createBitmap refuses 0.
        Bitmap faixa = Bitmap.createBitmap(Math.max(largura, 1), linhas.length * (tamanho + 2), Bitmap.Config.ARGB_8888);
        Canvas tela = new Canvas(faixa);
        // A new ARGB bitmap is transparent, so it is painted white first.
        tela.drawColor(Color.WHITE);
        int y = 0;
        for (String linha : linhas) {
            // E, or any other value, leaves the line as it is.
            if (alinhamento.equals("C")) linha = Imprimir.Centro(linha, colunas);
            else if (alinhamento.equals("D")) linha = Imprimir.Direita(linha, colunas);
            // drawText takes the baseline, so the line's height comes first.
            y += tamanho;
            tela.drawText(linha, 0, y, tinta);
            y += 2;
        }
        return imprimirBitmap(paraBase64(faixa));
    }

    /** Prints a dashed line across the width of the cash report's lines. */
    public boolean Separador() {
        // 38 columns at size 30, the same as the cash report's lines.
        return Texto("-".repeat(38), "E", 38, 30);
    }

    public String paraBase64(Bitmap imagem) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless; its quality argument has no effect.
        imagem.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** Prints a PNG given in Base64; false, with pub.merro, when the printer refuses it. */
    public boolean imprimirBitmap(String base64) {
        try {
            // A file of its own for each print: a report's strips come within the same millisecond.
            File arquivo = File.createTempFile("cupom-", ".png", contexto.getCacheDir());
            Files.write(arquivo.toPath(), Base64.decode(base64, Base64.DEFAULT));
            int resultado = PagBank.pagbank.printFromFile(arquivo.getAbsolutePath());
            // Any non-zero result from printFromFile counts as a failure.
            if (resultado != 0) pub.merro = "Impressora: erro " + resultado;
            return resultado == 0;
        } catch (Exception e) {
            pub.merro = "Impressora: " + e.getMessage();
            return false;
        }
    }
}
