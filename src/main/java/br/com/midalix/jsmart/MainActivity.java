/*
 * Runs the main screen: with no server set it opens AConfigurar first, otherwise iniciar loads the
 * product groups into HomeMenuController. Choosing a group or a search runs carregarProdutos,
 * which fills the grid with the products that CardapioController's schedule allows; a tapped card
 * opens APedido, which adds to pub.pedidoaberto. Checkout is a chain of result launchers:
 * AConfirmarPedido, then pagar, AFormaPagto, formaEscolhida for cash or the terminal, and pago,
 * which returns to pagar until the total is covered, then records the sale and issues the NFC-e.
 * Lifecycle calls reach both controllers once they exist.
 */
package br.com.midalix.jsmart;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The program's start: the home menu, the product grid, the open order and the staff menu. */
public class MainActivity extends AppCompatActivity implements HomeMenuController.Actions {

    /**
     * Both stay null until iniciar runs; the lifecycle methods check home before using either.
     */
    private HomeMenuController home;
    private CardapioController cardapio;
    private final List<CartaoClasse> produtos = new ArrayList<>();
    private Reciclado adapter;
    /**
     * carregarProdutos uses busca when it is non-null, otherwise grupo; -1 means no group, and
     * homeSelected clears both.
     */
    private long grupo = -1;
    private String busca;
    /**
     * Base title of the grid; carregarProdutos appends the schedule label to it.
     */
    private String titulo = "";

    /**
     * Back from settings: the first time the controllers are built now; after that the screen is
     * recreated, so onCreate reads the new settings.
     */
    private final ActivityResultLauncher<Intent> configurar = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> {
                if (home == null) iniciar(); else recreate();
            });
    /**
     * The settings open only if the password screen left pub.logado set.
     */
    private final ActivityResultLauncher<Intent> loginConfigurar = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> {
                if (pub.logado) configurar.launch(new Intent(this, AConfigurar.class));
            });
    /**
     * AMinhaConta and aAbrirCartao both return here; only RESULT_OK with data updates the table
     * header.
     */
    private final ActivityResultLauncher<Intent> mesa = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> {
                if (r.getResultCode() == RESULT_OK && r.getData() != null)
                    mostrarMesa(r.getData().getStringExtra(aAbrirCartao.EXTRA_TABLE_NUMBER));
            });
    /**
     * The table screen opens only after a successful login.
     */
    private final ActivityResultLauncher<Intent> loginComanda = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> {
                if (pub.logado) mesa.launch(new Intent(this, aAbrirCartao.class));
            });
    /**
     * Whatever APedido returns, the cart total is redrawn.
     */
    private final ActivityResultLauncher<Intent> pedido = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> atualizarTotal());
    private final ActivityResultLauncher<Intent> forma = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> formaEscolhida());
    private final ActivityResultLauncher<Intent> dinheiro = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> pago());
    /**
     * The total is redrawn first; payment starts only if the confirm screen set pub.pedconfirmado.
     */
    private final ActivityResultLauncher<Intent> confirmar = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> {
                atualizarTotal();
                if (pub.pedconfirmado) pagar();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The saved settings as they are now; with none yet, AConfigurar is opened below.
        JSmartApplication.lerConfiguracoes(this);

        RecyclerView lista = findViewById(R.id.rProdutos);
        // Three cards per row.
        lista.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new Reciclado(produtos, R.layout.home_product_card);
        // The position indexes produtos, the list the adapter was built on, so that list must be
        // changed in place and never replaced.
        adapter.setOnItemClickListener(posicao -> productSelected(produtos.get(posicao)));
        lista.setAdapter(adapter);

        findViewById(R.id.tFiltrar).setOnClickListener(v -> {
            // An empty search becomes LIKE '%%' and lists every product.
            busca = ((EditText) findViewById(R.id.eFiltro)).getText().toString().trim();
            home.showSearch();
            titulo = getString(R.string.home_search_results);
            carregarProdutos();
        });
        findViewById(R.id.tTotPedido).setOnClickListener(v -> {
            if (pub.pedidoaberto.isEmpty())
                Toast.makeText(this, R.string.home_empty_cart, Toast.LENGTH_SHORT).show();
            else confirmar.launch(new Intent(this, AConfirmarPedido.class));
        });
        findViewById(R.id.tMinhaConta).setOnClickListener(v -> mesa.launch(new Intent(this, AMinhaConta.class)));
        // The password screen opens with the open-tab flag; the table screen follows only after
        // login.
        findViewById(R.id.button2).setOnClickListener(v -> loginComanda.launch(
                new Intent(this, asenha.class).putExtra(asenha.EXTRA_ABRIR_COMANDA, true)));
        findViewById(R.id.textView8).setOnClickListener(this::menu);
        mostrarMesa("");

        // An empty server means no settings were loaded; setup runs first and its launcher calls
        // iniciar.
        if (pub.servidor.isEmpty()) configurar.launch(new Intent(this, AConfigurar.class));
        else iniciar();
    }

    private void iniciar() {
        home = new HomeMenuController(this, this);
        // The controller's callback reloads the grid, but only while a group or a search is shown.
        cardapio = new CardapioController(this, () -> {
            if (grupo != -1 || busca != null) carregarProdutos();
        });
        Sql grupos = new Sql("SELECT CodGrupo, Descricao FROM gruposprodutos ORDER BY Descricao;");
        List<CartaoClasse> lista = new ArrayList<>();
        // Sql answers synchronously; the loop stops at once if the query failed or came back
        // empty, and each group becomes a card with no price or photo.
        for (int i = 0; grupos.OK() && !grupos.Vazio() && i < grupos.Tam(); i++) {
            grupos.Prx(i);
            lista.add(new CartaoClasse(grupos.Texto("CodGrupo"), grupos.Texto("Descricao"), "", null));
        }
        // On failure the error is shown and setGroups still gets the empty list.
        if (!grupos.OK()) pub.Aviso(this, grupos.Erro());
        home.setGroups(lista);
    }

    private void menu(android.view.View ancora) {
        PopupMenu menu = new PopupMenu(this, ancora);
        menu.inflate(R.menu.mopcoes);
        menu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            // Settings lie behind the password screen and loginConfigurar.
            if (id == R.id.configuracoes) loginConfigurar.launch(new Intent(this, asenha.class));
            else if (id == R.id.bloqueartela) KioskController.lock(this);
            else if (id == R.id.desbloqueartela) KioskController.requestUnlock(this);
            else if (id == R.id.fecharapp) {
                // While the kiosk lock blocks exit, closing is refused with a message.
                if (KioskController.blocksExit(this))
                    Toast.makeText(this, "Desbloqueie a tela para fechar.", Toast.LENGTH_LONG).show();
                else finishAffinity();
            }
            return true;
        });
        menu.show();
    }

    @Override
    public void homeSelected() {
        // Back home: no group and no search, so the schedule callback will not reload the grid.
        grupo = -1;
        busca = null;
    }

    @Override
    public void groupSelected(long codGroup) {
        grupo = codGroup;
        busca = null;
        home.showGroup(codGroup);
        // The title view's current text, after showGroup, becomes the base title.
        titulo = ((TextView) findViewById(R.id.tTituloProdutos)).getText().toString();
        carregarProdutos();
    }

    @Override
    public void productSelected(CartaoClasse product) {
        // The schedule is checked again on tap, not only when the grid was loaded.
        if (!cardapio.permits(Long.parseLong(product.getCodigo()))) {
            Toast.makeText(this, cardapio.emptyMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // Prices were formatted with "0.00" and no grouping, so swapping the comma is enough:
        // "12,50" becomes 12.5.
        pedido.launch(new Intent(this, APedido.class)
                .putExtra(APedido.EXTRA_PRODUTO, Long.parseLong(product.getCodigo()))
                .putExtra(APedido.EXTRA_DESCRICAO, product.getDescricao())
                .putExtra(APedido.EXTRA_DETALHE, product.getDescricaoDetalhada())
                .putExtra(APedido.EXTRA_PRECO, Double.parseDouble(product.getPreco().replace(",", "."))));
    }

    /** The products of the chosen group or search that the scheduled menu allows now. */
    private void carregarProdutos() {
        // A search matches anywhere in the short description; otherwise the group code filters.
        // Both values are bound through pub.SQL.
        String filtro = busca != null
                ? pub.SQL(" AND p.DescricaoCurta LIKE ?", "%" + busca + "%")
                : pub.SQL(" AND p.CodGrupo = ?", grupo);
        // The inner join keeps only products with a prod_ativo row marked Ativo; the left join
        // keeps products with no photo, whose Imagem is then empty. cardapio.sql adds the
        // schedule's own condition on the product code.
        Sql sql = new Sql("SELECT p.CodProduto, p.DescricaoCurta, p.DescricaoDetalhada, p.PrecoBaseVenda, i.Imagem"
                + " FROM produtos p LEFT JOIN prod_imagem i ON p.CodProduto = i.Produto"
                + " INNER JOIN prod_ativo a ON p.CodProduto = a.Produto"
                + " WHERE a.Ativo = true AND p.Inativo <> true" + filtro + cardapio.sql("p.CodProduto")
                + " ORDER BY p.DescricaoCurta;");
        // Cleared in place, as the adapter requires; after an error the grid stays empty.
        produtos.clear();
        if (!sql.OK()) pub.Aviso(this, sql.Erro());
        for (int i = 0; sql.OK() && !sql.Vazio() && i < sql.Tam(); i++) {
            sql.Prx(i);
            // A second schedule check in Java on top of the SQL condition.
            if (!cardapio.permits(sql.Longo("CodProduto"))) continue;
            String detalhe = sql.Texto("DescricaoDetalhada");
            // A detailed description read as the text "null" is shown as "".
            produtos.add(new CartaoClasse(sql.Texto("CodProduto"), sql.Texto("DescricaoCurta"),
                    pub.Formata(sql.Duplo("PrecoBaseVenda"), "0.00"), pub.Imagem(sql.Texto("Imagem")),
                    detalhe.equals("null") ? "" : detalhe));
        }
        // The whole list was rebuilt, so the whole grid is refreshed.
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.tTituloProdutos)).setText(titulo + " · " + cardapio.label());
        ((TextView) findViewById(R.id.tProdutosVazios)).setText(cardapio.emptyMessage());
        home.showProductCount(produtos.size());
    }

    private void mostrarMesa(String numero) {
        // A fixed table from the settings always wins over the number a screen returned; an empty
        // result clears the header.
        String fixa = ComandaMesa.normalizeNumber(pub.mesaFixa);
        String mesaAtual = fixa.isEmpty() ? ComandaMesa.normalizeNumber(numero) : fixa;
        ((TextView) findViewById(R.id.tMesaInicio)).setText(
                mesaAtual.isEmpty() ? "" : getString(R.string.home_table_number, mesaAtual));
    }

    private void atualizarTotal() {
        ((TextView) findViewById(R.id.tTotPedido)).setText(
                getString(R.string.home_order_total, pub.Formata(pub.TotalizarPedido(), "0.00")));
    }

    /** Asks how the confirmed order is paid; cash goes through ADinheiro, cards and PIX through the terminal. */
    private void pagar() {
        // The flag is reset so a later return from the confirm screen does not start payment
        // again, and "N" stays if the choice screen sets no form.
        pub.pedconfirmado = false;
        pub.formap = "N";
        forma.launch(new Intent(this, AFormaPagto.class));
    }

    private void formaEscolhida() {
        // "N" means nothing was chosen; "M" is cash, handled by ADinheiro, whose return goes to
        // pago.
        if (pub.formap.equals("N")) return;
        if (pub.formap.equals("M")) {
            dinheiro.launch(new Intent(this, ADinheiro.class));
            return;
        }
        // What is still owed, rounded to cents: a total of 50.0 with 20.0 paid gives 30.0. Only
        // this remainder goes to the terminal.
        double falta = Math.round((pub.TotalizarPedido() - pub.pago) * 100) / 100d;
        // The code "X" goes to the terminal as "P", others as they are; the payment is recorded
        // only when montarPagto and receber both return true.
        if (PagBank.montarPagto(falta, 1, false, pub.formap.equals("X") ? "P" : pub.formap, "") && PagBank.receber()) {
            pagtos pagamento = new pagtos();
            pagamento.tipo = pub.formap;
            pagamento.valor = falta;
            pub.pagamentos.add(pagamento);
            pub.pago += falta;
        } else {
            // The transaction's message is shown when there is one, otherwise PagBank.erro.
            pub.Aviso(this, PagBank.dadosTransacao != null ? PagBank.dadosTransacao.getMessage() : PagBank.erro);
        }
        // Runs either way: while the total is still short, pago asks for another payment.
        pago();
    }

    /** With the total paid the sale is recorded and its NFC-e issued; otherwise it asks again. */
    private void pago() {
        // Half a cent of slack absorbs double rounding: with 30.00 paid, a total of 30.004 counts
        // as paid, so the sale is recorded.
        if (pub.pago + 0.005 < pub.TotalizarPedido()) {
            pagar();
            return;
        }
        // The next sale number is the highest Controle plus one, or 1 on an empty table; a number
        // not above 0 stops the recording.
        long venda = new Sql("SELECT COALESCE(MAX(Controle), 0) + 1 AS Controle FROM vendas;").Longo("Controle");
        boolean gravado = venda > 0 && pub.APIExec(pub.SQL(
                "INSERT INTO vendas (Controle, Cliente, Data, Total) VALUES (?, 1, NOW(), ?);", venda, pub.TotalizarPedido()));
        // Each insert runs only while every earlier one succeeded; the first failure ends the
        // chain and its merro is shown below.
        for (int i = 0; gravado && i < pub.pedidoaberto.size(); i++) {
            pedido item = pub.pedidoaberto.get(i);
            // Items are renumbered from 1 in list order; the line total is price times quantity
            // rounded to cents, so 12.5 × 3 gives 37.5.
            gravado = pub.APIExec(pub.SQL("INSERT INTO vendasitens (Controle, Item, Produto, Descricao, Qtde,"
                    + " VlrUnitario, VlrTotal, Obs) VALUES (?, ?, ?, ?, ?, ?, ?, ?);", venda, i + 1, item.produto,
                    item.descricao, item.qtde, item.preco, Math.round(item.preco * item.qtde * 100) / 100d, item.obs));
        }
        for (int i = 0; gravado && i < pub.pagamentos.size(); i++) {
            pagtos pagamento = pub.pagamentos.get(i);
            // C maps to CRD, D to CDB, X to PIX, and any other code, cash "M" included, to DIN.
            String sigla = pagamento.tipo.equals("C") ? "CRD" : pagamento.tipo.equals("D") ? "CDB"
                    : pagamento.tipo.equals("X") ? "PIX" : "DIN";
            // The carteira is looked up by its Sigla inside the insert itself.
            gravado = pub.APIExec(pub.SQL("INSERT INTO areceber (Gerado, Carteira, Valor, Vencto)"
                    + " SELECT ?, Carteira, ?, CURDATE() FROM carteiras WHERE Sigla = ?;", venda, pagamento.valor, sigla));
        }
        if (!gravado) {
            pub.Aviso(this, pub.merro);
            return;
        }
        // If the NFC-e is not issued, the order, payments and pub.pago are kept as they are.
        if (!Faturar.EmitirNFCe(this, venda)) return;
        // New empty lists and zero paid start the next order.
        pub.pedidoaberto = new ArrayList<>();
        pub.pagamentos = new ArrayList<>();
        pub.pago = 0d;
        atualizarTotal();
        pub.Aviso(this, "NFC-e " + pub.ultnota + " emitida. Obrigado!");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens change pub.pedidoaberto, so the total is redrawn on each return.
        atualizarTotal();
        if (home != null) {
            home.resume();
            cardapio.resume();
        }
        // The kiosk state is restored on each resume, even before iniciar.
        KioskController.restore(this);
    }

    @Override
    protected void onPause() {
        if (home != null) {
            home.pause();
            cardapio.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (home != null) {
            home.destroy();
            cardapio.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch is passed to the home controller once it exists.
        if (home != null) home.userInteraction();
    }

    @Override
    public void onBackPressed() {
        // Back works only when the kiosk lock does not block exit.
        if (!KioskController.blocksExit(this)) super.onBackPressed();
    }
}
