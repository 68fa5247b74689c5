/*
 * Keeps one PlugPag payment client and its data in static fields shared by all callers. Iniciar
 * must run first to create the client, or abortar, permissoes and receber throw
 * NullPointerException. montarPagto stores payment data in dadosPagto, then receber pays with it
 * and keeps the outcome in dadosTransacao; exception messages go to erro.
 */
package br.com.midalix.jsmart;

import android.content.Context;

import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPag;
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagPaymentData;
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;

public final class PagBank {
    public static PlugPag pagbank;
    public static PlugPagPaymentData dadosPagto;
    public static PlugPagTransactionResult dadosTransacao;
    public static String erro = "";
    public static void Iniciar(Context contexto) {
        pagbank = new PlugPag(contexto);
    }
    public static void abortar() {
        pagbank.abort();
    }
    public static void abortarNFC() {
        pagbank.abortNFC();
    }
    public static Boolean permissoes() {
        return pagbank.checkPermissionPlugPagService();
    }
    public static Boolean receber() {
        try {
            dadosTransacao = pagbank.doPayment(dadosPagto);
            // Only result code 0 counts as success; any other code returns false but keeps
            // dadosTransacao and leaves erro unchanged.
            return dadosTransacao.getResult() == 0;
        } catch (Exception E) {
            erro = E.getMessage();
            dadosTransacao = null;
            return false;
        }
    }
    public static Boolean montarPagto(
            double Valor,
            int Parcelas,
            Boolean AceitarMenor,
            String Tipo,
            String TipoParcelamento
    ) {
        // Converts to cents with rounding rather than truncation: 0.29 * 100 is
        // 28.999999999999996, which a cast would make 28 but round makes 29.
        int lValorSendoCobrado = (int) Math.round(Valor * 100);
        // Tipo "C" gives 1, "P" gives 5, anything else 2; a null Tipo throws and ends in the
        // catch. The installment code defaults to 3, but 0 or 1 installments force count 1 and
        // code 1.
        int VCodTipo = 2;
        int VCodParc = 3;
        try {
            if (Tipo.equals("C")) VCodTipo = 1;
            if (Tipo.equals("P")) VCodTipo = 5;

            if (Parcelas == 0 || Parcelas == 1) {
                Parcelas = 1;
                VCodParc = 1;
            }
            dadosPagto = new PlugPagPaymentData(
                    VCodTipo,
                    lValorSendoCobrado,
                    VCodParc,
                    Parcelas,
                    TipoParcelamento,
                    true,
                    AceitarMenor,
                    false);
            return true;
        } catch (Exception E) {
            dadosPagto = null;
            erro = E.getMessage();
            return false;
        }
    }
}
