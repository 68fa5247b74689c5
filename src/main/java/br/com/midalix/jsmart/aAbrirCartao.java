/*
 * Runs the screen that links a scanned QR code to a comanda number and a table, and stores the
 * link in the atendimento table. onCreate takes one of three paths: it restores saved state, uses
 * a QR passed as an extra, or opens the camera scanner. The QR then reaches verificarCartao, which
 * looks it up and prefills the fields. salvarCartao validates the input and checks that the number
 * and the QR are unambiguous and free. It then inserts or updates the row and returns the QR and
 * table to the caller. The state shared between these steps is qrcode, incluir, verificado and
 * codigoLido, which survive recreation through onSaveInstanceState.
 */
package br.com.midalix.jsmart;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

public class aAbrirCartao extends AppCompatActivity {
    /**
     * The same keys are read from the incoming intent and written into the result intent.
     */
    public static final String EXTRA_QR_CODE = "qr_comanda";
    public static final String EXTRA_TABLE_NUMBER = "numero_mesa";

    private EditText ecartao,emesa;
    /**
     * incluir is true when the QR has no record yet, so the number field stays editable.
     * verificado is set only by a verification that got through every check, and salvarCartao
     * refuses to save without it.
     */
    private boolean incluir, verificado;
    private String qrcode = "";
    private String codigoLido = "";

    /**
     * The launcher is registered as a field initializer, so registration happens before the
     * activity starts, as the Activity Result API requires. Null contents mean the scan was
     * cancelled, so qrcode and verificado are reset and saving stays blocked.
     */
    private final ActivityResultLauncher<ScanOptions> lerQRCode = registerForActivityResult(
            new ScanContract(),
            result -> {
                if (result.getContents() == null) {
                    qrcode = "";
                    verificado = false;
                    Toast.makeText(this, "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    qrcode = result.getContents();
                    verificarCartao();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.labrircartao);
        ecartao = findViewById(R.id.eVincCartaoNo);
        emesa = findViewById(R.id.eVincMesaNo);
        // A non-empty fixed table hides the table input and shows the fixed number instead.
        // salvarCartao also prefers this value over anything typed.
        String fixa = ComandaMesa.normalizeNumber(pub.mesaFixa);
        if (!fixa.isEmpty()) {
            findViewById(R.id.lVincMesa).setVisibility(View.GONE);
            TextView label = findViewById(R.id.tVincMesaFixa);
            label.setText(getString(R.string.comanda_fixed_table, fixa));
            label.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tVincHint)).setText(R.string.comanda_open_fixed_hint);
        }
        findViewById(R.id.bVincCartaoGravar).setOnClickListener(v -> salvarCartao());
        // After recreation the saved state is restored instead of scanning again, and the number
        // field's enabled state is made to match incluir.
        if (savedInstanceState != null) {
            qrcode = savedInstanceState.getString("qrcode", "");
            incluir = savedInstanceState.getBoolean("incluir");
            verificado = savedInstanceState.getBoolean("verificado");
            codigoLido = savedInstanceState.getString("codigo_lido", "");
            ecartao.setEnabled(incluir);
        } else if (getIntent().hasExtra(EXTRA_QR_CODE)) {
            qrcode = getIntent().getStringExtra(EXTRA_QR_CODE);
            if (qrcode == null) qrcode = "";
            verificarCartao();
        } else {
            ScanOptions opcoes = new ScanOptions();
            opcoes.setPrompt("LER COMANDA...");
            opcoes.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
            opcoes.setCameraId(1);
            opcoes.setBeepEnabled(true);
            opcoes.setOrientationLocked(true);
            lerQRCode.launch(opcoes);
        }
    }

    private void salvarCartao() {
        // Saving needs a QR that went through a successful verificarCartao.
        if (qrcode.isEmpty() || !verificado) {
            pub.Aviso(this, getString(R.string.comanda_scan_required));
            return;
        }
        String numeroComanda = ComandaMesa.normalizeNumber(ecartao.getText().toString());
        if (numeroComanda.isEmpty()) {
            ecartao.setError(getString(R.string.comanda_number_required));
            ecartao.requestFocus();
            return;
        }
        // The fixed table takes precedence; the typed table is used only when no fixed table is
        // set.
        String numeroMesa = ComandaMesa.normalizeNumber(pub.mesaFixa);
        if (numeroMesa.isEmpty()) {
            numeroMesa = ComandaMesa.normalizeNumber(emesa.getText().toString());
        }
        if (numeroMesa.isEmpty()) {
            emesa.setError(getString(R.string.comanda_table_required));
            emesa.requestFocus();
            return;
        }

        // Looks up the typed comanda number. More than one matching row aborts as ambiguous,
        // because the code to update would be unclear.
        Sql existente = new Sql("SELECT * FROM atendimento WHERE " + ComandaLookup.porNumero(numeroComanda) + ";");
        if (!existente.OK()) {
            pub.Aviso(this, existente.Erro());
            return;
        }
        if (!existente.Vazio() && existente.Tam() > 1) {
            pub.Aviso(this, getString(R.string.comanda_number_ambiguous));
            return;
        }
        // With no existing row, a new code is built from the number with the pattern "000000".
        // Integer.parseInt throws if the normalized text is not a valid int, and nothing here
        // catches it. With one row, that row's Codigo is reused.
        String codigo = existente.Vazio()
                ? pub.format(Integer.parseInt(numeroComanda), "000000")
                : existente.Texto("Codigo");
        // An inactive comanda may be reopened only when it has no items left; a failed item query
        // also aborts.
        if (!existente.Vazio() && existente.Inteiro("Ativo") == 0) {
            Sql itens = ComandaLookup.itensDaComanda(codigo);
            if (!itens.OK()) {
                pub.Aviso(this, itens.Erro());
                return;
            }
            if (!itens.Vazio()) {
                pub.Aviso(this, getString(R.string.comanda_closed_items));
                return;
            }
        }

        // Checks that the QR is not linked elsewhere. A single row with the same Codigo is
        // accepted, which lets a comanda be re-linked to its own QR.
        Sql vinculo = new Sql("SELECT * FROM atendimento WHERE " + ComandaLookup.porUid(qrcode) + ";");
        if (!vinculo.OK()) {
            pub.Aviso(this, vinculo.Erro());
            return;
        }
        if (!vinculo.Vazio() && (vinculo.Tam() > 1 || !codigo.equals(vinculo.Texto("Codigo")))) {
            pub.Aviso(this, getString(R.string.comanda_qr_in_use));
            return;
        }

        String obs = PedidoCustomization.sqlText(ComandaMesa.observation(numeroMesa));
        // A new comanda is inserted as type 'C' and active, with the table observation and the QR
        // as UID. An existing one is reactivated, and its Obs and UID are overwritten.
        String query = existente.Vazio()
                ? "INSERT INTO atendimento (Codigo, Tipo, Ativo, Credito, Dados, Obs, Contador, Menor, Ident, Perfil, UID) VALUES ("
                + PedidoCustomization.sqlText(codigo) + ", 'C', 001, 0, '', " + obs
                + ", 0, 0, '', '', " + PedidoCustomization.sqlText(qrcode) + ");"
                : "UPDATE atendimento SET Ativo = 001, Obs = " + obs
                + ", UID = " + PedidoCustomization.sqlText(qrcode)
                + " WHERE Codigo = " + PedidoCustomization.sqlText(codigo) + ";";

        // On failure the error in pub.merro is shown and the activity stays open, so the user can
        // retry.
        if (!pub.APIExec(query)) {
            pub.Aviso(this, pub.merro);
            return;
        }
        // Returns the QR and the table number that was actually used, fixed or typed, to the
        // caller.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_QR_CODE, qrcode)
                .putExtra(EXTRA_TABLE_NUMBER, numeroMesa));
        finish();
    }

    private void verificarCartao() {
        // Clears the previous result first, so an early return or a failed lookup leaves
        // verificado false and no stale number or table in the fields.
        verificado = false;
        codigoLido = "";
        ecartao.setText("");
        ecartao.setEnabled(true);
        emesa.setText("");
        if (qrcode.isEmpty()) return;

        Sql verificar = ComandaLookup.localizar(qrcode);
        if (!verificar.OK()) {
            pub.Aviso(this, verificar.Erro());
            return;
        }
        // More than one record for the QR is treated as ambiguous and leaves the scan unverified.
        if (!verificar.Vazio() && verificar.Tam() > 1) {
            pub.Aviso(this, getString(R.string.comanda_number_ambiguous));
            return;
        }
        // With no record found, the user types a new number. With a record found, its code is
        // shown read-only and the table is recovered from its Obs.
        incluir = verificar.Vazio();
        if (!incluir) {
            codigoLido = verificar.Texto("Codigo");
            ecartao.setText(codigoLido);
            ecartao.setEnabled(false);
            emesa.setText(ComandaMesa.fromObservation(verificar.Texto("Obs")));
        }
        verificado = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        // These keys must match the ones read back in onCreate.
        state.putString("qrcode", qrcode);
        state.putBoolean("incluir", incluir);
        state.putBoolean("verificado", verificado);
        state.putString("codigo_lido", codigoLido);
        super.onSaveInstanceState(state);
    }
}
