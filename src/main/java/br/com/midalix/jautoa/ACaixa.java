/*
 * Runs the cash-drawer shift for the current session in pub.uidsessao, creating that id when it is
 * empty. EfetuarMovimento inserts opening, top-up and withdrawal rows into caixaturno, tagged with
 * the Movto codes XAB, XEN and XSA. FecharCaixa prints a closing report: sales per wallet, then a
 * balance built by summing those same codes for the session. After that it asks for confirmation
 * and, on yes, executarFecharCaixa flags every session row as closed. pub.resposta tells the
 * caller how the screen ended: "FECHAR" only after a confirmed and successful close, otherwise
 * empty.
 */
package br.com.midalix.jautoa;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jsmart.Imprimir;
import br.com.midalix.jsmart.Sql;
import br.com.midalix.jsmart.pub;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ACaixa extends AppCompatActivity {

    private EditText eabertura, eabastecimento, eretirada;
    private Button befetuar, bfechar;
    private TextView tvoltar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.lcaixa);

        eabertura = findViewById(R.id.eCxaAbertura);
        eabastecimento = findViewById(R.id.eCxaAbastecimento);
        eretirada = findViewById(R.id.eCxaRetirada);
        befetuar = findViewById(R.id.bCxaEfetuar);
        befetuar.setOnClickListener( c -> EfetuarMovimento() );
        bfechar = findViewById(R.id.bCxaFechar);
        bfechar.setOnClickListener( c -> FecharCaixa() );
        tvoltar = findViewById(R.id.tCxaVoltar);
        tvoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty pub.resposta marks a plain exit, so the caller does not treat it as a
                // close.
                pub.resposta = "";
                finish();
            }
        });

        //Desabilita campo de abertura caso o caixa esteja aberto
        if (!pub.uidsessao.isEmpty()) {
            eabertura.setVisibility(View.INVISIBLE);
        }

        //Se não tem uidsessao cria um novo
        if (pub.uidsessao.isEmpty()) {
            // The new session id is "T", then the terminal number formatted with the pattern "00",
            // then a random UUID. Every later caixaturno row and query for this shift keys on this
            // value.
            pub.uidsessao = "T"+pub.format(Integer.parseInt(pub.mesa),"00") + UUID.randomUUID().toString();
        }

    }

    /**
     * Builds at most three INSERTs from the three fields, one per positive amount, and sends them
     * in one pub.APITrans call. A field that is empty or not a number makes parseDouble throw. The
     * catch then shows the message, nothing is sent, and the screen stays open.
     */
    private void EfetuarMovimento() {
        try {

            List<String> comandos = new ArrayList<>();

            // Date and time are taken once, so all rows from one tap share the same stamp.
            String data   = pub.FormataData(new Date(), "yyyy-MM-dd");
            String hora   = pub.FormataData(new Date(), "HH:mm:ss");
            String terminal = String.valueOf(Integer.parseInt(pub.mesa));
            // Commas become dots so a value such as "12,50" parses as 12.5.
            double valor  = Double.parseDouble(eabertura.getText().toString().replaceAll(",","."));
            String valorSql = pub.FormataSQL(valor,"0.00");

            // Zero or negative amounts add no row. With all three at zero, nothing is sent and the
            // screen just closes.
            if (valor > 0) {
                // Opening money goes in Entrada with Movto XAB, Documento 0 and Carteira 1.
                // FecharCaixa sums Entrada by XAB, and its sales query skips Documento 0, so this
                // row never counts as a sale.
                comandos.add("INSERT INTO caixaturno (Id, Operador, Data, Hora, Historico, Entrada, Saida, Movto, Fechado, UID, Documento, Terminal, UIDLancto, Moeda, Carteira) "+
                    "VALUES (0, " + String.valueOf(pub.codoperador) + ", '" + data + "', '" + hora + "', 'ABERTURA DE CAIXA', " + valorSql + ", 0, 'XAB', 0, '" + pub.uidsessao + "', 0, " + terminal + ", '', '', 1);");
            }

            valor = Double.parseDouble(eabastecimento.getText().toString().replaceAll(",","."));
            valorSql = pub.FormataSQL(valor,"0.00");
            if (valor > 0) {
                comandos.add("INSERT INTO caixaturno (Id, Operador, Data, Hora, Historico, Entrada, Saida, Movto, Fechado, UID, Documento, Terminal, UIDLancto, Moeda, Carteira) "+
                        "VALUES (0, " + String.valueOf(pub.codoperador) + ", '" + data + "', '" + hora + "', 'ABASTECIMENTO', " + valorSql + ", 0, 'XEN', 0, '" + pub.uidsessao + "', 0, " + terminal + ", '', '', 1);");
            }

            valor = Double.parseDouble(eretirada.getText().toString().replaceAll(",","."));
            valorSql = pub.FormataSQL(valor,"0.00");
            if (valor > 0) {
                // A withdrawal is the only case that fills Saida instead of Entrada. FecharCaixa
                // sums Saida where Movto is XSA.
                comandos.add("INSERT INTO caixaturno (Id, Operador, Data, Hora, Historico, Entrada, Saida, Movto, Fechado, UID, Documento, Terminal, UIDLancto, Moeda, Carteira) "+
                        "VALUES (0, " + String.valueOf(pub.codoperador) + ", '" + data + "', '" + hora + "', 'RETIRADA', 0, " + valorSql + ", 'XSA', 0, '" + pub.uidsessao + "', 0, " + terminal + ", '', '', 1);");
            }

            if (!comandos.isEmpty()) {
                pub.APITrans(comandos);
            }

            finish();

        }
        catch (Exception e) { pub.Aviso(ACaixa.this,e.getMessage()); }
    }

    /**
     * Prints the whole report first, then opens the confirmation dialog. dialog.show() returns at
     * once, so closing happens later in the button handlers. For example, opening 100.00, cash
     * sales 50.00, top-ups 20.00 and withdrawals 30.00 give a final balance of 140.00. Sales in
     * other wallets appear in TOTAL VENDAS but not in the balance.
     */
    private void FecharCaixa() {
        try {
            Sql sEmpresa = new Sql("SELECT * FROM filiais WHERE Filial = 1;");
            // When the branch query fails or returns no row, a row of asterisks stands in for the
            // trade name in the header.
            String fantasia = (sEmpresa.OK() && !sEmpresa.Vazio()) ? sEmpresa.Texto("NomeFantasia") : "********************";
            sEmpresa.Dispose();
            pub.pHelper.Texto(fantasia,"C",33,34);
            pub.pHelper.Texto(pub.FormataData(new Date(),"dd/MM/yyyy HH:mm:ss"),"C",38,30);
            pub.pHelper.Separador();
            pub.pHelper.Texto("FECHAMENTO DE CAIXA","C",38,30);
            String linha = "Operador: "+pub.nomeoperador;
            pub.pHelper.Texto(linha,"C",38,30);
            pub.pHelper.Separador();
            pub.pHelper.Texto("VENDAS","E",38,30);
            // Only rows with a nonzero Documento are grouped here, which leaves out the XAB, XEN
            // and XSA rows written by this screen.
            Sql sVendas = new Sql("SELECT c.Descricao, m.Carteira, SUM(m.Entrada) AS Total FROM caixaturno m INNER JOIN carteiras c ON m.Carteira = c.Carteira WHERE m.UID = '"+pub.uidsessao.trim()+"' AND Documento <> 0 GROUP BY c.Descricao, m.Carteira;");
            double total = 0;
            double tdin  = 0;
            if (sVendas.OK() && !sVendas.Vazio()) {
                for (int n = 0;n < sVendas.Tam();n++) {
                    sVendas.Prx(n);
                    int carteira = sVendas.Inteiro("Carteira");
                    String s = sVendas.Texto("Descricao");
                    double valor = sVendas.Duplo("Total");
                    // Wallet 1 is the one that counts toward the cash balance as VENDA DINHEIRO.
                    // All wallets add to the sales total.
                    if (carteira == 1) tdin += valor;
                    total += valor;
                    s = s+" - "+pub.Formata(valor,"###,##0.00");
                    s = Imprimir.Direita(s, 40);
                    pub.pHelper.Texto(s,"D",40,28);
                }
                linha = "TOTAL VENDAS -- "+pub.Formata(total,"###,##0.00");
                pub.pHelper.Texto(linha,"D",38,30);
                pub.pHelper.Separador();
            }
            sVendas.Dispose();
            pub.pHelper.Texto("SALDO CAIXA","E",38,30);
            Sql sAbertura = new Sql("SELECT SUM(Entrada) AS Total FROM caixaturno WHERE UID = '"+pub.uidsessao.trim()+"' AND Movto = 'XAB';");
            double abertura = 0;
            if (sAbertura.OK() && !sAbertura.Vazio()) {
                // An aggregate SUM returns one row, so the code reads position 0 directly.
                sAbertura.Prx(0);
                abertura = sAbertura.Duplo("Total");
                linha = "ABERTURA CAIXA (+)"+pub.Formata(abertura,"###,##0.00");
                pub.pHelper.Texto(linha,"D",38,30);
            }
            sAbertura.Dispose();
            // The balance starts from the opening amount, or from 0 when that query failed.
            double valor = abertura;
            if (tdin > 0) {
                linha = "VENDA DINHEIRO (+) "+pub.Formata(tdin,"###,##0.00");
                pub.pHelper.Texto(linha,"D",38,30);
                valor += tdin;
            }
            Sql sAbastecimentos = new Sql("SELECT SUM(Entrada) AS Total FROM caixaturno WHERE UID = '"+pub.uidsessao.trim()+"' AND Movto = 'XEN';");
            if (sAbastecimentos.OK() && !sAbastecimentos.Vazio()) {
                sAbastecimentos.Prx(0);
                double abastecimentos = sAbastecimentos.Duplo("Total");
                linha = "ABASTECIMENTOS (+)"+pub.Formata(abastecimentos,"###,##0.00");
                pub.pHelper.Texto(linha,"D",38,30);
                valor += abastecimentos;
            }
            sAbastecimentos.Dispose();
            Sql sRetiradas = new Sql("SELECT SUM(Saida) AS Total FROM caixaturno WHERE UID = '"+pub.uidsessao.trim()+"' AND Movto = 'XSA';");
            if (sRetiradas.OK() && !sRetiradas.Vazio()) {
                sRetiradas.Prx(0);
                double retiradas = sRetiradas.Duplo("Total");
                linha = "RETIRADAS (-) "+pub.Formata(retiradas,"###,##0.00");
                pub.pHelper.Texto(linha,"D",38,30);
                valor -= retiradas;
            }
            sRetiradas.Dispose();
            linha = "SALDO FINAL (=) "+pub.Formata(valor,"###,##0.00");
            pub.pHelper.Texto(linha,"D",38,30);
            pub.pHelper.Separador();
            pub.pHelper.Texto("\n\n\n\n","E",38,30);

            // This is cleared before the dialog so that dismissing it any other way leaves no
            // stale "FECHAR".
            pub.resposta = "";

            AlertDialog.Builder dialog = new AlertDialog.Builder(ACaixa.this);
            dialog.setTitle("F E C H A R ! !");
            dialog.setMessage("Confirma Fechamento do Caixa?");
            dialog.setPositiveButton("S I M", (dialogInterface,n) -> {
                pub.resposta = "FECHAR";
                // The session is marked closed before the activity finishes; when that fails the
                // answer is cleared and the screen stays, showing why.
                executarFecharCaixa();
                dialogInterface.dismiss();
                // executarFecharCaixa clears pub.resposta on failure. This check therefore keeps
                // the screen open only when closing did not succeed.
                if (pub.resposta.equals("FECHAR")) finish();
            });
            dialog.setNegativeButton("N A O", (dialogInterface,n) -> {
                // Declining still leaves the screen, with an empty answer, and the session stays
                // open.
                pub.resposta = "";
                dialogInterface.dismiss();
                finish();
            });
            dialog.show();

        }
        catch (Exception e) { pub.Aviso(ACaixa.this,e.getMessage()); }
    }

    /**
     * Marks every row of the current session as closed in one statement; on failure clears
     * pub.resposta.
     */
    private void executarFecharCaixa() {
        try {
            if (!pub.APIExec("UPDATE caixaturno SET Fechado = True WHERE UID = '"+pub.uidsessao.trim()+"';")) { pub.resposta = ""; pub.Aviso(ACaixa.this,pub.merro); }
        }
        catch (Exception e) { pub.resposta = ""; pub.Aviso(ACaixa.this,e.getMessage()); }
    }
}
