/*
 * Shows a customer's bill after scanning its QR code. A scan, a refresh or a restored state each
 * call consultar, which loads the bill with ContaConsulta.carregar on a single background thread.
 * The outcome is posted back to the main thread for mostrar. A request counter drops replies from
 * older queries, and the destroyed flag plus onDestroy stop late replies from touching the views.
 * The screen returns RESULT_OK with the table number only when the bill is found and open.
 */
package br.com.midalix.jsmart;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMinhaConta extends AppCompatActivity {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered as a field initializer because the Activity Result API requires launchers to be
     * registered before the activity is started.
     */
    private final ActivityResultLauncher<ScanOptions> scanner =
            registerForActivityResult(new ScanContract(), result -> {
                if(result.getContents() != null){
                    consultar(result.getContents());
                } else if(this.qrcode.isEmpty()) {
                    finish();
                }
            });

    private LinearLayout itens;
    private TextView titulo, mesa, status, total;
    private View atualizar, ler;
    private String qrcode = "";
    /**
     * Incremented for each query; a reply is applied only if it still carries the latest value.
     */
    private int consulta;
    private boolean destruida;

    @Override
    protected void onCreate(Bundle estado) {
        super.onCreate(estado);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_minha_conta);

        itens = findViewById(R.id.lContaItens);
        titulo = findViewById(R.id.tContaTitulo);
        mesa = findViewById(R.id.tContaMesa);
        status = findViewById(R.id.tContaStatus);
        total = findViewById(R.id.tContaTotal);
        atualizar = findViewById(R.id.bContaAtualizar);
        ler = findViewById(R.id.bContaLer);

        atualizar.setOnClickListener(v -> { if(!qrcode.isEmpty()) consultar(qrcode); });
        ler.setOnClickListener(v -> scanear());
        findViewById(R.id.bContaVoltar).setOnClickListener(v -> finish());

        // After a recreation the saved code is queried again instead of reopening the scanner.
        if(estado != null){
            qrcode = estado.getString("qr_conta", "");
            if(!qrcode.isEmpty()) consultar(qrcode);
        } else {
            scanear();
        }
    }

    private void scanear(){
        ScanOptions opcoes = new ScanOptions();
        opcoes.setPrompt(getString(R.string.account_scan));
        opcoes.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
        opcoes.setCameraId(1);
        opcoes.setBeepEnabled(true);
        opcoes.setOrientationLocked(true);
        scanner.launch(opcoes);
    }

    private void consultar(String codigo){
        qrcode = codigo;
        // For example, two quick refreshes make queries 1 and 2. If query 1 answers last, its
        // atual of 1 no longer equals consulta, which is 2, so it is ignored.
        final int atual = ++consulta;
        // Read on the main thread so the background task uses the server address as it was when
        // the query began.
        final String servidor = pub.servidor;
        itens.removeAllViews();
        titulo.setText(R.string.home_account);
        mesa.setText("");
        total.setText("");
        status.setText(R.string.account_loading);
        status.setVisibility(View.VISIBLE);
        atualizar.setEnabled(false);
        ler.setEnabled(false);
        // Each new query resets the result to cancelled, so an earlier open bill's table number is
        // not returned if this query fails or the bill is closed.
        setResult(RESULT_CANCELED);

        executor.execute(() -> {
            try{
                ContaConsulta.Conta conta = ContaConsulta.carregar(servidor, codigo);
                handler.post(() -> {
                    // Both buttons stay disabled until the latest query finishes, whether it
                    // succeeds or fails.
                    if(!destruida && atual == consulta){
                        mostrar(conta);
                        habilitar();
                    }
                });
            } catch(Exception erro){
                handler.post(() -> {
                    if(!destruida && atual == consulta){
                        status.setText(R.string.account_error);
                        habilitar();
                    }
                });
            }
        });
    }

    private void habilitar(){
        atualizar.setEnabled(!qrcode.isEmpty());
        ler.setEnabled(true);
    }

    private void mostrar(ContaConsulta.Conta conta){
        if(!conta.encontrada){
            status.setText(R.string.account_not_found);
            return;
        }
        titulo.setText(getString(R.string.account_title, conta.codigo));
        mesa.setText(conta.mesa.isEmpty() ? "" : getString(R.string.account_table, conta.mesa));
        if(!conta.aberta){
            status.setText(R.string.account_closed);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("numero_mesa", conta.mesa));
        total.setText(getString(R.string.account_total, ContaConsulta.moeda(conta.total)));
        status.setText(R.string.account_empty);
        // The empty-bill message is set but shown only when the open bill has no items.
        status.setVisibility(conta.itens.isEmpty() ? View.VISIBLE : View.GONE);
        for(ContaConsulta.Item item : conta.itens){
            View linha = getLayoutInflater().inflate(R.layout.item_minha_conta, itens, false);
            ((TextView) linha.findViewById(R.id.tContaDescricao)).setText(item.descricao);
            ((TextView) linha.findViewById(R.id.tContaQuantidade)).setText(getString(
                    R.string.account_quantity, ContaConsulta.quantidade(item.quantidade)));
            ((TextView) linha.findViewById(R.id.tContaUnitario)).setText(getString(
                    R.string.account_unit_price, ContaConsulta.moeda(item.unitario)));
            ((TextView) linha.findViewById(R.id.tContaItemTotal)).setText(getString(
                    R.string.account_item_total, ContaConsulta.moeda(item.total)));
            TextView observacao = linha.findViewById(R.id.tContaObs);
            observacao.setText(item.observacao);
            // Blank notes are hidden so the row takes no extra space.
            observacao.setVisibility(item.observacao.isEmpty() ? View.GONE : View.VISIBLE);
            itens.addView(linha);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle estado){
        estado.putString("qr_conta", qrcode);
        super.onSaveInstanceState(estado);
    }

    @Override
    protected void onDestroy(){
        destruida = true;
        // shutdownNow interrupts a running load and removeCallbacksAndMessages drops replies
        // already queued; the destruida flag still guards any reply posted after this point.
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
