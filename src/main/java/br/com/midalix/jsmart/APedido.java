/*
 * Lets the customer set a quantity, optional extras and a note for the product named in the
 * intent, then appends it to pub.pedidoaberto and returns RESULT_OK. onCreate reads the product,
 * wires the buttons and starts carregarOpcionais, which queries prod_opcionais on a worker thread
 * and posts the rows to mostrarOpcionais on the main thread. Radio choices and counter rows change
 * the shared extras list in place, and each change calls totalizar, which prices one unit through
 * PedidoCustomization.unitPrice and multiplies by quantidade. onDestroy stops the worker and drops
 * pending posts, and both posted actions also check isDestroyed.
 */
package br.com.midalix.jsmart;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** Takes one product, with its options, quantity and observation, into the open order. */
public class APedido extends AppCompatActivity {
    /**
     * Intent keys filled by MainActivity.productSelected: the product code as a long, the short
     * and detailed descriptions, and the unit price as a double.
     */
    public static final String EXTRA_PRODUTO = "produto";
    public static final String EXTRA_DESCRICAO = "descricao";
    public static final String EXTRA_DETALHE = "detalhe";
    public static final String EXTRA_PRECO = "preco";

    /**
     * One worker thread, so the options query stays off the UI thread; onDestroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts results back to the main thread, the only one allowed to touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Options of this product, filled once by mostrarOpcionais; each Extra carries its own
     * quantity or selection, which unitPrice and observation later read.
     */
    private final List<PedidoCustomization.Extra> extras = new ArrayList<>();
    /**
     * The buttons go straight into lopcionais, not into a RadioGroup, so this list lets a click
     * uncheck the others by hand.
     */
    private final List<RadioButton> escolhas = new ArrayList<>();
    private EditText eqtde, eobs;
    private TextView ttotal, tstatus;
    private LinearLayout lopcionais;
    /**
     * Without the extras, produto falls back to 0 and preco to 0.0.
     */
    private long produto;
    private double preco;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.lpedido);
        produto = getIntent().getLongExtra(EXTRA_PRODUTO, 0);
        preco = getIntent().getDoubleExtra(EXTRA_PRECO, 0d);
        String detalhe = getIntent().getStringExtra(EXTRA_DETALHE);
        ((TextView) findViewById(R.id.textPedProduto)).setText(getIntent().getStringExtra(EXTRA_DESCRICAO));
        ((TextView) findViewById(R.id.textPedDescricao)).setText(detalhe);
        // The detail panel shows only for a non-empty description; a null or "" hides it.
        findViewById(R.id.lPedDescricao).setVisibility(detalhe == null || detalhe.isEmpty() ? View.GONE : View.VISIBLE);
        eqtde = findViewById(R.id.editPedQtde);
        eobs = findViewById(R.id.editPedObs);
        ttotal = findViewById(R.id.tVerTotal);
        tstatus = findViewById(R.id.tPedStatusOpcionais);
        lopcionais = findViewById(R.id.lPedOpcionais);

        // Both buttons only rewrite the text, and the TextWatcher recomputes the total. Minus
        // stops at 1, and an invalid text counts as 0, so plus on an empty field gives 1 and minus
        // gives 1 as well.
        findViewById(R.id.bPedMais).setOnClickListener(v -> eqtde.setText(String.valueOf(quantidade() + 1)));
        findViewById(R.id.bPedMenos).setOnClickListener(v -> eqtde.setText(String.valueOf(Math.max(1, quantidade() - 1))));
        eqtde.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { totalizar(); }
        });
        findViewById(R.id.bPedGravar).setOnClickListener(v -> gravar());
        findViewById(R.id.bPedCancelar).setOnClickListener(v -> finish());
        // The first total has no extras yet, since the options load later.
        totalizar();
        carregarOpcionais();
    }

    /** The typed quantity, or 0 when it is not a whole number. */
    private int quantidade() {
        String texto = eqtde.getText().toString().trim();
        // At most six digits, so parseInt cannot overflow: "12" gives 12, while "1234567", "-1",
        // "1.5" or "" give 0.
        return texto.matches("[0-9]{1,6}") ? Integer.parseInt(texto) : 0;
    }

    private void totalizar() {
        // One unit with its extras, times the quantity: a unit of 12.5 with quantity 3 shows 37.5
        // as "37,50"; an invalid quantity shows "0,00".
        double total = PedidoCustomization.unitPrice(preco, extras).doubleValue() * quantidade();
        ttotal.setText(getString(R.string.pedido_item_total, pub.Formata(total, "0.00")));
    }

    private void carregarOpcionais() {
        // The status text reads as loading until the worker answers.
        tstatus.setText(R.string.pedido_options_loading);
        // The server and the bound SQL are read on the main thread before the task starts.
        final String servidor = pub.servidor;
        final String sql = pub.SQL("SELECT Descricao, Preco, Limite, Modo FROM prod_opcionais"
                + " WHERE Produto = ? ORDER BY Descricao;", produto);
        executor.execute(() -> {
            try {
                // Any exception on the worker, including a row missing Descricao, Preco or Limite
                // (getString and getInt throw), skips all options and shows the error text; Modo
                // is optional and reads as "".
                JSONArray linhas = JanusConsulta.ler(servidor, sql);
                // A separate list, so the shared extras list is only ever touched on the main
                // thread.
                List<PedidoCustomization.Extra> lidos = new ArrayList<>();
                for (int i = 0; i < linhas.length(); i++) {
                    JSONObject linha = linhas.getJSONObject(i);
                    lidos.add(new PedidoCustomization.Extra(linha.getString("Descricao"),
                            linha.getString("Preco"), linha.getInt("Limite"), linha.optString("Modo")));
                }
                handler.post(() -> mostrarOpcionais(lidos));
            } catch (Exception erro) {
                handler.post(() -> { if (!isDestroyed()) tstatus.setText(R.string.pedido_options_error); });
            }
        });
    }

    private void mostrarOpcionais(List<PedidoCustomization.Extra> lidos) {
        // The post may arrive after the screen closed; then nothing is built.
        if (isDestroyed()) return;
        // carregarOpcionais runs once per screen, so extras is empty before this.
        extras.addAll(lidos);
        // Which kinds of option were seen; they choose the hint below.
        boolean unica = false, quantidades = false;
        for (PedidoCustomization.Extra extra : extras) {
            if (extra.isSingleChoice()) {
                unica = true;
                RadioButton escolha = new RadioButton(this);
                escolha.setText(extra.name + " " + valor(extra));
                escolha.setOnClickListener(v -> {
                    // selectSingle updates the selection inside extras; the loop then checks only
                    // the clicked button on screen.
                    PedidoCustomization.selectSingle(extras, extra);
                    for (int i = 0; i < escolhas.size(); i++)
                        escolhas.get(i).setChecked(escolhas.get(i) == escolha);
                    totalizar();
                });
                escolhas.add(escolha);
                lopcionais.addView(escolha);
            } else {
                quantidades = true;
                lopcionais.addView(linhaQuantidade(extra));
            }
        }
        // No options gives the empty text, both kinds the mixed hint, and otherwise the hint of
        // the one kind present.
        tstatus.setText(extras.isEmpty() ? R.string.pedido_options_empty
                : unica && quantidades ? R.string.pedido_options_mixed_hint
                : unica ? R.string.pedido_options_single_hint : R.string.pedido_options_quantity_hint);
    }

    /**
     * One row per counted extra: name with price, minus, count, plus. The listeners change
     * extra.quantity on the same object held in extras, so totalizar and gravar see it.
     */
    private View linhaQuantidade(PedidoCustomization.Extra extra) {
        LinearLayout linha = new LinearLayout(this);
        TextView nome = new TextView(this);
        nome.setText(extra.name + " " + valor(extra));
        TextView qtde = new TextView(this);
        qtde.setText("0");
        Button menos = new Button(this);
        menos.setText("-");
        menos.setContentDescription(getString(R.string.pedido_option_decrease, extra.name));
        Button mais = new Button(this);
        mais.setText("+");
        mais.setContentDescription(getString(R.string.pedido_option_increase, extra.name));
        menos.setOnClickListener(v -> {
            // Never below 0.
            extra.quantity = Math.max(0, extra.quantity - 1);
            qtde.setText(String.valueOf(extra.quantity));
            totalizar();
        });
        mais.setOnClickListener(v -> {
            // limit comes from the Limite column: with a limit of 2 and two already added, a third
            // press only shows the toast; a limit of 0 refuses every press.
            if (extra.quantity >= extra.limit) {
                Toast.makeText(this, getString(R.string.pedido_option_limit, extra.limit, extra.name),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            extra.quantity++;
            qtde.setText(String.valueOf(extra.quantity));
            totalizar();
        });
        // Zero width with weight 1 gives the name all the space the buttons leave.
        linha.addView(nome, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        linha.addView(menos);
        linha.addView(qtde);
        linha.addView(mais);
        return linha;
    }

    /**
     * A zero price shows the free label; any other shows "(+" and the home_price text, so 2.5
     * appears as the price string built from "2,50".
     */
    private String valor(PedidoCustomization.Extra extra) {
        return extra.price.signum() == 0 ? "(" + getString(R.string.pedido_free) + ")"
                : "(+" + getString(R.string.home_price, pub.Formata(extra.price.doubleValue(), "0.00")) + ")";
    }

    /**
     * Refuses a quantity under 1 with an error on the field; otherwise builds the item and closes.
     */
    private void gravar() {
        int qtde = quantidade();
        if (qtde < 1) {
            eqtde.setError(getString(R.string.pedido_invalid_quantity));
            eqtde.requestFocus();
            return;
        }
        pedido item = new pedido();
        // Items are numbered by list size: with two already open, this one is item 3.
        item.item = pub.pedidoaberto.size() + 1;
        item.produto = produto;
        item.descricao = getIntent().getStringExtra(EXTRA_DESCRICAO);
        // The unit price is stored with its extras included, so pub.TotalizarPedido only
        // multiplies preco by qtde.
        item.preco = PedidoCustomization.unitPrice(preco, extras).doubleValue();
        item.qtde = qtde;
        // The saved note comes from observation, which gets both the extras and the typed text.
        item.obs = PedidoCustomization.observation(extras, eobs.getText().toString());
        pub.pedidoaberto.add(item);
        // MainActivity redraws the total on any result, but RESULT_OK marks an added item.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a query still running; removing the callbacks drops results
        // already posted.
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
