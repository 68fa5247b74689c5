/*
 * Builds, signs, sends, prints and stores an NFC-e (model 65) for one sale, and also holds the
 * document checks it relies on. EmitirNFCe drives the whole path. It reads the company and sale
 * rows through Sql and checks the customer and items. It fetches a tax rule per item with
 * LerTributacao and computes each tax with the Calcular methods, which call Calculos and copy its
 * static result fields. It then adds payments, the access key, the signed XML and the QR
 * supplement, posts to the web service, and reads the answer with ProcessarRetorno. ImprimirNFCe
 * prints the receipt before the row is inserted. The static fields carry state between these
 * steps, so the steps rely on being called in this sequence.
 */
package br.com.midalix.jautoa;

import android.content.Context;

import br.com.midalix.jautoa.classes.NF;
import br.com.midalix.jautoa.classes.NFCobranca;
import br.com.midalix.jautoa.classes.NFDestinatarioClasse;
import br.com.midalix.jautoa.classes.NFDetPagto;
import br.com.midalix.jautoa.classes.NFDuplicata;
import br.com.midalix.jautoa.classes.NFEmitenteClasse;
import br.com.midalix.jautoa.classes.NFEnderecoClasse;
import br.com.midalix.jautoa.classes.NFIde;
import br.com.midalix.jautoa.classes.NFInfSuplementar;
import br.com.midalix.jautoa.classes.NFInformacoes;
import br.com.midalix.jautoa.classes.NFPagamento;
import br.com.midalix.jautoa.classes.NFProdutos;
import br.com.midalix.jautoa.classes.NFResponsavel;
import br.com.midalix.jautoa.classes.NFTotal;
import br.com.midalix.jautoa.classes.NFTransporte;
import br.com.midalix.jautoa.classes.NFeCalcCOFINS;
import br.com.midalix.jautoa.classes.NFeCalcICMS;
import br.com.midalix.jautoa.classes.NFeCalcIPI;
import br.com.midalix.jautoa.classes.NFeCalcPIS;
import br.com.midalix.jautoa.classes.TributacoesClasse;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Every member is static, so the class is used without instances and its fields are shared by all
 * calls in the process.
 */
public final class Faturar {

    /**
     * The note under construction. Each EmitirNFCe call replaces it and then passes it to
     * ImprimirNFCe as the nota argument.
     */
    private static NF nfe;

    /**
     * Newline-separated validation messages. ValidarCliente and the item loop reset it to empty
     * before appending, and the catches in isIE and ValidarCliente add exception messages to it.
     */
    private static String validacoes = "";
    /**
     * The reason shown when no protocol block comes back. ProcessarRetorno sets it on a rejection
     * or a parse error, and the catch in ImprimirNFCe also writes it.
     */
    private static String erroretorno = "";
    /**
     * The reason LerTributacao writes just before returning null. EmitirNFCe prefixes it with the
     * item number in its warning.
     */
    private static String perro = "";
    /**
     * The nProt of the last authorization answer. ProcessarRetorno clears it first, so an answer
     * without nProt leaves it empty. The receipt and the INSERT both read it.
     */
    private static String protocolo="";

    /**
     * Returns true only when the note is authorized and the nfceemitidas row is written. Every
     * earlier stop shows a message through pub.Aviso and returns false, and any exception ends in
     * the catch with its message. id is the sale control number: it selects the sale rows and
     * receivables and is stored as Pedido.
     */
    static public boolean EmitirNFCe(Context app, long id) {
        Sql dados;
        String consulta;

        try {
            // Only branch 1 is read. Its columns feed the issuer block, the key, signing and both
            // web-service lookups, and IdToken and CSC are kept for the QR hash built much later.
            consulta = "SELECT * FROM filiais f INNER JOIN controlenfe c ON f.Filial = c.Filial WHERE f.Filial = 1;";
            dados = new Sql(consulta);
            if (!dados.OK()) {
                pub.Aviso(app,"Empresa: " + dados.Erro());
                return false;
            }
            if (dados.Vazio()) {
                pub.Aviso(app,"Empresa não encontrada");
                return false;
            }
            int idtoken = dados.Inteiro("IdToken");
            String csc = dados.Texto("CSC");


            // The joins yield one row per sale item, so venda.Tam() is the item count, and the
            // customer and product columns repeat on every row.
            consulta = "SELECT * FROM vendas v INNER JOIN vendasitens i ON v.Controle = i.Controle INNER JOIN clientes c ON v.Cliente = c.Cliente INNER JOIN produtos p ON i.Produto = p.CodProduto " +
                       "WHERE v.Controle = " + String.valueOf(id) + ";";
            Sql venda = new Sql(consulta);
            if (!venda.OK()) {
                pub.Aviso(app,"Venda: " + venda.Erro());
                return false;
            }
            if (venda.Vazio()) {
                pub.Aviso(app,"Venda não encontrada");
                return false;
            }

            nfe = new NF();

            nfe.emit = new NFEmitenteClasse();
            nfe.emit.cnpj = dados.Texto("CNPJ");
            nfe.emit.xnome = dados.Texto("RazaoSocial");
            nfe.emit.xfant = dados.Texto("NomeFantasia");

            nfe.emit.enderemit = new NFEnderecoClasse();
            nfe.emit.enderemit.xlgr = dados.Texto("Endereco");
            nfe.emit.enderemit.nro = dados.Texto("Numero");
            nfe.emit.enderemit.xcpl = "";
            // An empty Complemento leaves xcpl as the empty string set just above.
            if (!dados.Texto("Complemento").isEmpty())
                nfe.emit.enderemit.xcpl = dados.Texto("Complemento");
            nfe.emit.enderemit.xbairro = dados.Texto("Bairro");
            nfe.emit.enderemit.cmun = dados.Inteiro("CodCidade");
            nfe.emit.enderemit.xmun = dados.Texto("Cidade");
            nfe.emit.enderemit.uf = dados.Texto("UF");
            nfe.emit.enderemit.cep = dados.Inteiro("CEP");
            // Only the part before the first slash of Telefones is used. An empty column splits
            // into a single empty element, so fone stays "".
            String[] fone = dados.Texto("Telefones").split("/");
            nfe.emit.enderemit.fone = "";
            if (!fone[0].isEmpty())
                nfe.emit.enderemit.fone = fone[0];
            nfe.emit.enderemit.cpais = 1058;
            nfe.emit.enderemit.xpais = "BRASIL";

            nfe.emit.ie = dados.Texto("IE");
            nfe.emit.iest = "";
            nfe.emit.crt = dados.Inteiro("CRT");

            // ValidarCliente resets this again. The reset a few lines below also clears whatever
            // the customer check left here.
            validacoes = "";
            nfe.dest = null;
            // The check reads the row venda points to before the item loop moves it with Prx. A
            // false result leaves dest null and the sale goes on with no recipient. That happens
            // for customer code 1 and also for a CPF or CNPJ that fails its check, and the
            // messages gathered are dropped by the next reset.
            if (ValidarCliente(venda, 65)) {
                nfe.dest = new NFDestinatarioClasse();
                nfe.dest.enderdest= null;
                // The same field takes CPFCNPJ as stored, whether it holds an 11-character CPF or
                // a 14-character CNPJ. indiedest is fixed at "9" and the recipient has no address
                // block.
                nfe.dest.cnpj = venda.Texto("CPFCNPJ");
                nfe.dest.ie = "";
                nfe.dest.email = "";
                nfe.dest.indiedest = "9";
                nfe.dest.xnome = "";
                if (!venda.Texto("Nome").isEmpty())
                    nfe.dest.xnome= venda.Texto("Nome");
            }

            validacoes = "";
            // All problems across all items are collected before stopping. For example, item 2
            // with no NCM and item 3 with zero price give two lines in one warning. NCM is trimmed
            // and needs at least 8 characters.
            for (int c = 0; c < venda.Tam(); c++) {
                venda.Prx(c);
                if (venda.Texto("Descricao").isEmpty()) {
                    validacoes += "Item " + String.valueOf(c + 1) + " Descrição do produto não informada.\n";
                }
                if (venda.Texto("UnidadeVenda").isEmpty()) {
                    validacoes += "Item " + String.valueOf(c + 1) + " Unidade do produto não informado.\n";
                }
                if (venda.Duplo("VlrUnitario") == 0.00)
                    validacoes += "Item " + String.valueOf(c + 1) + " Preço do produto não informado.\n";
                if (venda.Duplo("Qtde") == 0.00)
                    validacoes += "Item " + String.valueOf(c + 1) + " Quantidade do produto não informada.\n";
                if (venda.Texto("NCM").trim().length() < 8)
                    validacoes += "Item " + String.valueOf(c + 1) + " NCM do produto inválido.\n";
            }
            if (!validacoes.isEmpty()) {
                pub.Aviso(app,validacoes);
                return false;
            }

            // This initial object is replaced by the lookup on every pass, so its own values are
            // never used.
            TributacoesClasse tributos = new TributacoesClasse();
            nfe.det = new ArrayList<>();
            for (int c = 0; c < venda.Tam(); c++) {
                venda.Prx(c);
                // An item without a matching tax rule stops the emission, with the reason that
                // LerTributacao left in perro.
                tributos = LerTributacao(venda.Longo("Produto"), venda.Texto("NCM"), "CF");
                if (tributos == null) {
                    pub.Aviso(app, "Item " + String.valueOf(c + 1) + " " + perro);
                    return false;
                }
                if (tributos != null) {
                    NFProdutos item = new NFProdutos();
                    item.nitem = (c+1);
                    item.cprod = String.valueOf(venda.Longo("Produto"));
                    // Every item carries this fixed description instead of the product's
                    // Descricao. It is also the text ImprimirNFCe prints for each item.
                    item.cean = "SEM GTIN";
                    item.xprod = "NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";
                    item.ncm = venda.Texto("NCM");
                    item.cfop = tributos.cfop;
                    item.ucom = venda.Texto("UnidadeVenda");
                    item.vuncom = venda.Duplo("VlrUnitario");
                    item.qcom = venda.Duplo("Qtde");
                    item.vprod = venda.Duplo("VlrTotal");
                    item.ceantrib = "SEM GTIN";
                    item.utrib = venda.Texto("UnidadeVenda");
                    item.qtrib = venda.Duplo("Qtde");
                    item.vuntrib = venda.Duplo("VlrUnitario");
                    // Freight, insurance, discount and other charges are always zero here, so the
                    // bases below reduce to vprod.
                    item.vfrete = 0.00;
                    item.vseg = 0.00;
                    item.vdesc = 0.00;
                    item.voutro = 0.00;
                    item.indtot = "1";
                    item.icms = "";
                    item.ipi = "";
                    item.pis = "";
                    item.cofins = "";
                    item.vbaseipi = 0.00;
                    item.vipi = 0.00;
                    // With vprod 50.00 and the four extras at zero, the base is 50.00; a discount
                    // would be subtracted. Some CalcularICMS branches later reset this to 0.
                    item.vbaseicms = (item.vprod + item.vfrete + item.vseg - item.vdesc + item.voutro);
                    item.vicms = 0.00;
                    item.vicmsdeson = 0.00;
                    item.vicmsrecup = 0.00;
                    item.vbasest = 0.00;
                    item.vst = 0.00;
                    // The PIS/COFINS base is copied before CalcularICMS runs, so ICMS branches
                    // that zero vbaseicms leave this base at the value computed here.
                    item.vbasepiscof = item.vbaseicms;
                    item.vpis = 0.00;
                    item.vcofins = 0.00;
                    // The ICMS, IPI, PIS and COFINS parameters come from the rule LerTributacao
                    // returned for this product, NCM range or default.
                    item.calcicms = new NFeCalcICMS();
                    item.calcicms.cst = tributos.icmsCST;
                    item.calcicms.redbase = tributos.reducaoBase;
                    item.calcicms.aliquota = tributos.aliquota;
                    item.calcicms.mvast = tributos.stMVA;
                    item.calcicms.redbasest = tributos.stReducaoBase;
                    item.calcicms.aliquotast = tributos.stAliquota;
                    item.calcicms.fcp = tributos.fcp;
                    item.calcicms.fcpst = tributos.fcpST;
                    item.calcicms.cfopi = "";
                    item.calcicms.cfope = "";
                    item.calcicms.beneficio = tributos.beneficio;
                    item.calcicms.motivodes = tributos.motDeson;
                    item.calcicms.msgpadrao = tributos.mensagem;
                    item.calcipi = new NFeCalcIPI();
                    item.calcipi.cst = tributos.ipiCST;
                    item.calcipi.aliquota = tributos.ipiAliquota;
                    item.calcpis = new NFeCalcPIS();
                    item.calcpis.cst = tributos.pisCST;
                    item.calcpis.aliquota = tributos.pisAliquota;
                    item.calcpis.valor = tributos.pisUnid;
                    item.calccofins = new NFeCalcCOFINS();
                    item.calccofins.cst = tributos.cofinsCST;
                    item.calccofins.aliquota = tributos.cofinsAliq;
                    item.calccofins.valor = tributos.cofinsUnit;

                    // Each Calcular method copies Calculos' static result fields right after its
                    // own call. Another calculation between a call and that copy would overwrite
                    // those values. vbaseipi is 0.00 here.
                    CalcularIPI(item);
                    CalcularPIS(item);
                    CalcularCOFINS(item);
                    CalcularICMS(item);

                    nfe.det.add(item);
                }
            }

            // Receivables generated by this sale become the payment list, one detPag per row. A
            // failed query and an empty result both show the same message.
            consulta = "SELECT * FROM areceber r INNER JOIN carteiras c ON r.Carteira = c.Carteira WHERE r.Gerado = " + String.valueOf(id) + ";";
            Sql pagamentos = new Sql(consulta);
            if (!pagamentos.OK()) {
                pub.Aviso(app,"Pagamentos não encontrado");
                return false;
            }
            if (pagamentos.Vazio()) {
                pub.Aviso(app,"Pagamentos não encontrado");
                return false;
            }
            NFDetPagto metodo = new NFDetPagto();
            NFDuplicata cobranca = new NFDuplicata();
            // The NFDetPagto and NFDuplicata created here are replaced inside the loop before use.
            ArrayList<NFDuplicata> titulos = new ArrayList<>();
            NFCobranca cobr = new NFCobranca();

            nfe.pag = new NFPagamento();
            nfe.pag.detpagto = new ArrayList<>();
            nfe.pag.vtroco = 0.00;
            for (int c=0; c < pagamentos.Tam(); c++) {
                pagamentos.Prx(c);
                metodo = new NFDetPagto();
                // Cash (tpag 1, tpintegra 2) is the default, kept for any Sigla that matches none
                // of the branches below.
                metodo.tpag = 1;
                metodo.tpintegra = 2;
                // PIX, credit card and debit card share the same integrated-payment literals for
                // cnpj, caut and tband. Only tpag differs: 17, 3 and 4.
                if (pagamentos.Texto("Sigla").equals("PIX")) {
                    metodo.tpag = 17;
                    metodo.tpintegra = 1;
                    metodo.cnpj= "03106213000190";
                    metodo.caut = "999999";
                    metodo.tband = 99;
                }
                if (pagamentos.Texto("Sigla").equals("CRD")) {
                    metodo.tpag = 3;
                    metodo.tpintegra = 1;
                    metodo.cnpj= "03106213000190";
                    metodo.caut = "999999";
                    metodo.tband = 99;
                }
                if (pagamentos.Texto("Sigla").equals("CDB")) {
                    metodo.tpag = 4;
                    metodo.tpintegra = 1;
                    metodo.cnpj= "03106213000190";
                    metodo.caut = "999999";
                    metodo.tband = 99;
                }
                // A term sale (tpag 5) also adds a duplicate with the row's value and due date.
                // The cobr group is created on the first such row, and tpintegra stays at the
                // default 2.
                if (pagamentos.Texto("Sigla").equals("PRZ")) {
                    metodo.tpag = 5;
                    if (nfe.cobr == null) {
                        nfe.cobr = new NFCobranca();
                        nfe.cobr.dup = new ArrayList<>();
                    }
                    cobranca = new NFDuplicata();
                    cobranca.vdup = pagamentos.Duplo("Valor");
                    cobranca.dvenc = pagamentos.DataHora("Vencto");
                    cobranca.ndup = "";
                    nfe.cobr.dup.add(cobranca);
                }
                metodo.vpag = pagamentos.Duplo("Valor");
                nfe.pag.detpagto.add(metodo);
            }

            nfe.ide = new NFIde();

            int numero;
            // The next number is the highest Nota stored for series pub.mesa plus one, so 41
            // becomes 42. A failed or empty query starts at 1. pub.mesa is concatenated as text
            // and parsed as an int below, so it must be numeric.
            consulta = "SELECT Nota FROM nfceemitidas WHERE Serie = " + pub.mesa + " ORDER BY Nota DESC LIMIT 0,1;";
            Sql notas = new Sql(consulta);
            if (notas.OK() && (!notas.Vazio())) {
                 numero = Integer.parseInt(notas.Texto("Nota")) + 1;
            } else {
                numero = 1;
            }
            nfe.ide.nnf = numero;
            // pub.ultnota is set before signing and sending, so it keeps this number even when a
            // later step fails.
            pub.ultnota = numero;
            nfe.ide.cuf  = pub.CodigoUF(dados.Texto("UF"));
            // The numeric code is "25" followed by the six-digit note number, so note 42 gives
            // "25000042" when format pads to the pattern. The same value ends the lote id below.
            nfe.ide.cnf = "25" + pub.format(nfe.ide.nnf, "000000");
            nfe.ide.indpag = "0";
            // indpag becomes "1" when at least one term-sale row created cobr, otherwise it stays
            // "0".
            if (nfe.cobr != null)
                nfe.ide.indpag = "1";
            nfe.ide.mod= 65;
            nfe.ide.serie= Integer.parseInt(pub.mesa);
            nfe.ide.dhemi = new Date();
            nfe.ide.dhsaient= new Date();
            nfe.ide.tpnf = "1";
            nfe.ide.iddest = "1";
            nfe.ide.cmunfg = dados.Inteiro("CodCidade");
            nfe.ide.tpimp = "4";
            nfe.ide.tpemis = "1";
            nfe.ide.cdv = 0;
            // The environment is fixed to "2", and the QR code and web-service addresses below are
            // chosen to match.
            nfe.ide.tpamb = "2";
            nfe.ide.finnfe = "1";
            nfe.ide.indfinal = "1";
            nfe.ide.indpres = "1";
            nfe.ide.procemi = "0";
            nfe.ide.dhcont = "";

            // GerarChave is an ide method and runs only after every ide field above is set. The
            // key also builds the "NFe" + key Id used for signing.
            nfe.chave = nfe.ide.GerarChave(dados.Texto("CNPJ"));

            nfe.total = new NFTotal();
            // Totals are summed from det after every item's taxes were calculated, so they include
            // the values the Calcular methods copied.
            nfe.total.Somar(nfe.det);

            // cobr is used here only to decide indpag. It is cleared before xmlout, so the
            // duplicates collected above are not passed on.
            nfe.cobr = null;

            nfe.infresptec = new NFResponsavel();

            nfe.infadic = new NFInformacoes();
            nfe.infadic.infcpl = "Emitida por app";

            nfe.transp = new NFTransporte();
            nfe.transp.modfrete = 9;

            // Only the infNFe element, referenced by its Id, is signed. An empty result means
            // signing failed, with the reason in pub.merro.
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + nfe.xmlout();
            xml = pub.XMLAssinar(app, xml, "infNFe", "NFe" + nfe.chave, dados );
            if (xml.isEmpty()) {
                pub.Aviso(app,"Assinar:" + pub.merro);
                return false;
            }
            // Everything before "<NFe", including the XML declaration, and every newline is
            // removed, so the text can be embedded in enviNFe and nfeProc. If "<NFe" is absent,
            // substring(-1) throws and the catch reports it.
            int pos = xml.indexOf("<NFe");
            xml = xml.substring(pos);
            xml = xml.replaceAll("\n", "");

            String qrcode;
            String codigoqr;

            // Parâmetros do QR Code: chave|versão|ambiente|id do token|hash SHA-1 (com o CSC)
            codigoqr = nfe.chave + "|2|" + nfe.ide.tpamb + "|" + String.valueOf(idtoken);
            // The CSC is appended only for hashing. The final parameter string carries the hash in
            // its place.
            String cscqr = codigoqr + csc;
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] messageDigest = md.digest(cscqr.getBytes());
            // Each of the 20 SHA-1 bytes becomes two lowercase hex digits, giving a 40-character
            // hash. getBytes uses the platform default charset.
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                hexString.append(String.format("%02x", b));
            }
            codigoqr = codigoqr + "|" + hexString.toString();

            // Web-service addresses come from a table keyed by model 65, the company UF and the
            // operation name. UF passes through textoSql because it sits inside quotes.
            consulta = "SELECT * FROM enderecosws WHERE Modelo = 65 AND UF = '" + textoSql(dados.Texto("UF")) + "' AND Operacao = 'QRCode';";
            Sql enderecoqr = new Sql(consulta);
            if (!enderecoqr.OK()) {
                pub.Aviso(app,"WS: " + enderecoqr.Erro());
                return false;
            }

            if (enderecoqr.Vazio()) {
                pub.Aviso(app,"WS: Não achou QRCode...");
                return false;
            }

            // The QR content, the query URL and the send URL below all use Homologacao, as tpamb
            // is fixed to "2" in this method.
            qrcode = enderecoqr.Texto("Homologacao") + "?p=" + codigoqr;
            // CDATA keeps the URL, with its "?" and "|" separators, as literal text inside the
            // XML.
            qrcode= "<![CDATA[" + qrcode + "]]>";

            NFInfSuplementar qrinf = new NFInfSuplementar();
            qrinf.qrcode = qrcode;
            qrinf.urlchave = enderecoqr.Texto("Homologacao");
            // This whole fragment is inserted into the note and also handed to ImprimirNFCe as its
            // QR content.
            String qrxml = qrinf.xmlout();

            // The supplement goes right after "</infNFe>", whose 9 characters explain the +9. If
            // the closing tag starts at 1000, parte1 ends at index 1008 and parte2 starts at 1009.
            pos = xml.indexOf("</infNFe>");
            String parte1 = xml.substring(0, pos+9);
            String parte2 = xml.substring(pos+9);
            xml = parte1 + qrxml + parte2;

            // The lot id is "0", then the date in pattern yyyydd, then cnf. That gives 15
            // characters when the date part has 6.
            String lote = "0" + pub.FormataData(new Date(), "yyyydd") + nfe.ide.cnf;
            // indSinc 1 asks for a synchronous answer, which is why the response is read for
            // protNFe straight away instead of being polled.
            String envio = "<enviNFe  xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><idLote>" + lote + "</idLote><indSinc>1</indSinc>" + xml + "</enviNFe>";

            consulta = "SELECT * FROM enderecosws WHERE Modelo = 65 AND UF = '" + textoSql(dados.Texto("UF")) + "' AND Operacao = 'Autorizacao';";
            Sql enderecoenvio = new Sql(consulta);
            if (!enderecoenvio.OK()) {
                pub.Aviso(app,"WS: " + enderecoenvio.Erro());
                return false;
            }

            if (enderecoenvio.Vazio()) {
                pub.Aviso(app,"WS: Não achou Autorizacao...");
                return false;
            }
            String url = enderecoenvio.Texto("Homologacao");
            if (url.isEmpty()) {
                pub.Aviso(app,"WS: Endereco de Autorizacao vazio...");
                return false;
            }

            // The SOAP envelope text has a "##xml##" placeholder that receives the whole enviNFe
            // batch.
            envio = Textos.envelopeenvio.replace("##xml##",envio);
            // An empty answer means the request failed, with the reason in pub.merro.
            String retorno = pub.XMLEnviar(app, url, envio, Textos.operacaosenvio, dados);
            if (retorno.isEmpty()) {
                pub.Aviso(app,"Envio:" + pub.merro);
                return false;
            }

            // Only an answer whose protNFe carries cStat 100 returns a block. Any other outcome
            // returns "" with the reason in erroretorno.
            String prot = ProcessarRetorno(retorno);
            if (prot.isEmpty()) {
                pub.Aviso(app,erroretorno);
                return false;
            }

            // The stored document wraps the signed note, with its QR supplement, followed by the
            // protNFe block inside nfeProc.
            prot = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\">" + xml + prot + "</nfeProc>";
            nfe.xmlcompleto = prot;


            // Printing runs before the insert. Its errors are handled inside ImprimirNFCe and do
            // not stop the row from being written.
            ImprimirNFCe(app, nfe, protocolo, qrxml, dados);

            // Text values go through textoSql. Serie is pub.mesa unquoted, Filial is fixed to 1,
            // and Motivo plus the cancellation and correction XML columns start empty.
            consulta = "INSERT INTO nfceemitidas (Nota, DataEmissao, Pedido, Cliente, ID, Protocolo, Situacao, Motivo, XML, XMLCancelamento, XMLCCe, Serie, Filial) VALUES ("
                       + String.valueOf(nfe.ide.nnf) + ", "
                       + "'" + pub.FormataData(new Date(), "yyyy-MM-dd") + "', "
                       + String.valueOf(id) + ", "
                       + String.valueOf(venda.Longo("Cliente")) + ", "
                       + "'" + textoSql(nfe.chave) + "', "
                       + "'" + textoSql(protocolo) + "', "
                       + "'Autorizada', "
                       + "'', "
                       + "'" + textoSql(nfe.xmlcompleto) + "', "
                       + "'', "
                       + "'', "
                       + pub.mesa + ", "
                       + "1);";
            // A failed insert returns false even though the note was already authorized and
            // printed.
            if (!pub.APIExec(consulta)) {
                pub.Aviso(app,"Gravar: " + pub.merro);
                return false;
            }

            return true;

        } catch(Exception e) {
            // Any exception, including parse and substring errors above, shows only its message
            // and returns false.
            pub.Aviso(app, e.getMessage());
            return false;
        }
    }

    /**
     * Returns true only when the customer passes every check for the given model, with the
     * messages in validacoes. For model 65, customer code 1 returns false at once with no message,
     * and the checks end after the CPF/CNPJ test. For any other model, name, IE and the address
     * fields are checked as well.
     */
    static public boolean ValidarCliente(Sql cliente, int modelo){
        try
        {

            validacoes = "";
            if (modelo == 65) {
                if (cliente.Inteiro("Cliente") == 1)
                    return false;
            }

            // An empty CPFCNPJ has length 0, not 11, so it also reaches the CNPJ branch. Both "não
            // informado" and "CNPJ inválido" are added.
            if (cliente.Texto("CPFCNPJ").trim().isEmpty())
                validacoes = validacoes + "CNPJ/CPF não informado.\n";

            // Exactly 11 characters after trimming selects the CPF test and anything else the CNPJ
            // test. The untrimmed text is passed, so surrounding spaces make the length check
            // inside fail.
            if (cliente.Texto("CPFCNPJ").trim().length() == 11) {
                if (!isCPF(cliente.Texto("CPFCNPJ")))
                    validacoes = validacoes + "CPF inválido.\n";
            }
            else {
                if (!isCNPJ(cliente.Texto("CPFCNPJ")))
                    validacoes = validacoes + "CNPJ inválido.\n";
            }

            // The name is required only for model 55.
            if ((cliente.Texto("Nome").trim().isEmpty()) && (modelo == 55))
                validacoes = validacoes + "Nome do cliente vazio.\n";

            if (modelo == 65)
                return validacoes.isEmpty();

            // The IE is checked against the customer's own UF. An unknown or empty UF makes isIE
            // return false, which adds this message.
            if (!isIE(cliente.Texto("RGIEST"), cliente.Texto("UF")))
                validacoes = validacoes + "IE inválido.\n";

            if (cliente.Texto("Endereco").trim().isEmpty())
                validacoes = validacoes + "Logradouro não informado.\n";

            if (cliente.Texto("Numero").trim().isEmpty())
                validacoes = validacoes + "Número não informado.\n";


            if (cliente.Texto("Bairro").trim().isEmpty())
                validacoes = validacoes + "Bairro não informado.\n";

            if (cliente.Texto("Cidade").trim().isEmpty())
                validacoes = validacoes + "Cidade não informada.\n";

            if (cliente.Texto("UF").trim().isEmpty())
                validacoes = validacoes + "UF não informada.\n";

            // A CodCidade of 0 is treated as missing.
            if (cliente.Inteiro("CodCidade") == 0)
                validacoes = validacoes + "Código IBGE não informado.\n";

            return validacoes.isEmpty();
        }
        catch (Exception ex)
        {
            // Any exception from the Sql reads adds its message and returns false.
            validacoes += ex.getMessage() + "\n";
            return false;
        }

    }

    /**
     * Checks the two mod-11 check digits of a 14-character CNPJ. Digits are read with
     * getNumericValue, so a non-digit is not rejected up front; the final comparison decides.
     */
    static public boolean isCNPJ(String CNPJ) {
        // The regex rejects 14 repeated digits, such as all zeros, which would otherwise pass the
        // digit arithmetic.
        if (CNPJ == null || CNPJ.length() != 14 || CNPJ.matches("(\\d)\\1{13}"))
            return false;

        try {
            int[] P1 = {5,4,3,2,9,8,7,6,5,4,3,2};
            int[] P2 = {6,5,4,3,2,9,8,7,6,5,4,3,2};
            int soma1 = 0, soma2 = 0;
            for (int i=0;i<12; i++) {
                int num = Character.getNumericValue(CNPJ.charAt(i));
                soma1 += P1[i] * num;
                soma2 += P2[i] * num;
            }

            // A sum of 102 leaves remainder 3, so the digit is 11 - 3 = 8. A remainder of 0 or 1
            // gives 0.
            int digito1 = (soma1 % 11) < 2 ? 0 : 11 - (soma1 % 11);
            // soma2 already holds the first twelve digits weighted 6 down to 2. Adding the first
            // check digit with weight 2 gives the sum for the second digit.
            soma2 += P2[12] * digito1;
            int digito2 =  (soma2 % 11) < 2 ? 0 : 11 - (soma2 % 11);

            return digito1 == Character.getNumericValue(CNPJ.charAt(12)) && digito2 == Character.getNumericValue(CNPJ.charAt(13));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the two check digits of an 11-character CPF. The first uses weights 10 down to 2 over
     * nine digits, and the second uses weights 11 down to 3 plus twice the first digit.
     */
    static  public boolean isCPF(String CPF) {
        // The regex rejects 11 repeated digits, which satisfy the arithmetic.
        if (CPF == null || CPF.length() != 11 || CPF.matches("(\\d)\\1{10}"))
            return false;

        int soma1 = 0, soma2 = 0;
        int vlrChar = 0;
        try {
            for ( int i=0; i<9; i++)  {
                vlrChar = Character.getNumericValue(CPF.charAt(i));
                soma1 += (10 - i) * vlrChar;
                soma2 += (11 - i) * vlrChar;
            }

            // A remainder of 9 gives 11 - 9 = 2, and a remainder of 0 or 1 gives 0.
            int digito1 = (soma1 % 11) < 2 ? 0 : 11 - (soma1 % 11);
            soma2 += 2 * digito1;

            int digito2 =  (soma2 % 11) < 2 ? 0 : 11 - (soma2 % 11);

            return digito1 == Character.getNumericValue(CPF.charAt(9)) && digito2 == Character.getNumericValue(CPF.charAt(10));
        } catch (Exception e) {
            return false;
        }
    }

    // Confere os dígitos verificadores da inscrição estadual conforme a regra de cada UF
    static public boolean isIE(String IE, String UF){
        String inscricao;
        String digitos;
        int soma1=0;
        int soma2=0;
        int d1=0;
        int d2=0;
        int dig=0;
        int ni1,ni2,ni3,ni4;
        try {
            // A null UF reaches default and returns false. A null IE throws at trim and the catch
            // handles it. Cases pad IE with zeros to their fixed length so short input does not
            // throw, but most then compare the rebuilt text with IE as given. AC, MT and RO
            // compare only digits, and SP compares with the trimmed text.
            switch (UF == null ? "" : UF)
            {
                // Only thirteen-digit numbers starting "01" are computed. Any other start breaks
                // out of the switch and reaches the final return false.
                case "AC"   :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,13);
                    ni1 = Integer.parseInt(inscricao.substring(0,1));
                    ni2 = Integer.parseInt(inscricao.substring(1,2));
                    ni3 = Integer.parseInt(inscricao.substring(2,3));
                    ni4 = Integer.parseInt(inscricao.substring(3,4));
                    int ni5 = Integer.parseInt(inscricao.substring(4,5));
                    int ni6 = Integer.parseInt(inscricao.substring(5,6));
                    int ni7 = Integer.parseInt(inscricao.substring(6,7));
                    int ni8 = Integer.parseInt(inscricao.substring(7,8));
                    int ni9 = Integer.parseInt(inscricao.substring(8,9));
                    int ni10 = Integer.parseInt(inscricao.substring(9,10));
                    int ni11 = Integer.parseInt(inscricao.substring(10,11));
                    int ni12 = Integer.parseInt(inscricao.substring(11,12));
                    int ni13 = Integer.parseInt(inscricao.substring(12,13));

                    if ((ni1 == 0) && (ni2 == 1)) {
                        soma1=(ni1*4)+(ni2*3)+(ni3*2)+(ni4*9)+(ni5*8)+(ni6*7)+(ni7*6)+(ni8*5)+(ni9*4)+(ni10*3)+(ni11*2);
                        dig = soma1 / 11;
                        // soma1 - dig*11 is the remainder, so the digit is 11 minus it. Remainders
                        // 0 and 1 give 11 and 10, which become 0.
                        d1=11-(soma1-(dig*11));
                        if ((d1 == 10) || (d1 == 11)) d1=0;

                        soma2=(ni1*5)+(ni2*4)+(ni3*3)+(ni4*2)+(ni5*9)+(ni6*8)+(ni7*7)+(ni8*6)+(ni9*5)+(ni10*4)+(ni11*3)+(d1*2);
                        dig = soma2 / 11;
                        d2=11-(soma2-(dig*11));
                        if ((d2 == 10) || (d2 == 11)) d2=0;

                        return ((d1==ni12) && (d2==ni13));
                    }
                    break;
                // The number must start "24". The eight digits are weighted 9 down to 2, and the
                // sum times 10 modulo 11 is the digit, with 10 becoming 0. A sum of 100 gives 1000
                // % 11 = 10, so the digit is 0.
                case "AL" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    if (inscricao.startsWith("24")) {
                        for (int i=1; i <= 8; i++)
                        {
                            soma1 = soma1 + Integer.parseInt(inscricao.substring(i-1,i)) * (10-i);
                        }
                        soma1 = soma1*10;
                        d1 = soma1 % 11;
                        if (d1 == 10) d1=0;
                        return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                    } else
                     return false;
                // Weights 9 down to 2 over eight digits. A sum below 11 gives 11 minus the sum, so
                // 7 gives 4. Otherwise remainders 0 and 1 give 0 and the rest give 11 minus the
                // remainder.
                case "AM"   :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    for (int i=1; i <= 8; i++)
                    {
                        soma1 = soma1 + Integer.parseInt(inscricao.substring(i-1,i)) * (10-i);
                    }
                    if (soma1 < 11) d1=11 - soma1;
                    else
                    {
                        d1 = soma1 % 11;
                        if (d1 < 2) d1=0;
                        else d1=11-d1;
                    }
                    return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                // The number must start "03". The first eight digits read as an int choose a
                // starting sum and a fallback digit: 3000001–3017000 give 5 and 0, 3017001–3019022
                // give 9 and 1, and 3019023 upward give 0 and 0.
                case "AP"  :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);

                    if (inscricao.startsWith("03")) {
                        int ai10 = Integer.parseInt(inscricao.substring(0,8));
                        if ((ai10 >= 3000001) && (ai10 <= 3017000)) {
                            soma1=5;
                            d1=0;
                        }
                        else if ((ai10 >= 3017001) && (ai10 <= 3019022)) {
                            soma1=9;
                            d1=1;
                        }
                        else if (ai10 >= 3019023) {
                            soma1=0;
                            d1=0;
                        }
                        else
                            return false;
                    }
                    else
                        return false;

                    // The weighted digits, 9 down to 2, are added on top of the starting sum
                    // chosen by the range.
                    for (int i=1; i <= 8; i++)
                    {
                        soma1 = soma1 + Integer.parseInt(inscricao.substring(i-1,i)) * (10-i);
                    }

                    // resto 11 mantém o dígito definido pela faixa
                    d2 = 11 - (soma1 % 11);
                    if (d2 == 10) d1=0;
                    else if (d2 != 11) d1 = d2;
                    return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                // The first digit decides the modulus: 0, 1, 2, 3, 4, 5 or 8 use modulus 10, any
                // other uses 11. The digit computed first, over six digits with weights 7 to 2, is
                // the last character. The second, over those six plus the first digit with weights
                // 8 to 2, is the seventh.
                case "BA"    :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"00000000").substring(0,8);

                    if (("0123458").contains(inscricao.substring(0,1))) {
                        for (int i=1; i <= 6; i++)
                        {
                            soma1 = soma1 + Integer.parseInt(inscricao.substring(i-1,i)) * (8-i);
                        }
                        // Modulus 10: a sum of 57 leaves 7, giving 10 - 7 = 3, and remainder 0
                        // gives 0.
                        d1 = soma1 % 10;
                        if (d1 == 0) d1=0;
                        else d1 = 10-d1;
                        inscricao=inscricao.substring(0,6) + String.valueOf(d1);

                        for (int i=1; i <= 7; i++)
                        {
                            soma2 = soma2 + Integer.parseInt(inscricao.substring(i-1,i)) * (9-i);
                        }
                        d2 = soma2 % 10;
                        if (d2 == 0) d2=0;
                        else d2 = 10-d2;
                    }
                    else {
                        for (int i=1; i <= 6; i++)
                        {
                            soma1 = soma1 + Integer.parseInt(inscricao.substring(i-1,i)) * (8-i);
                        }
                        d1 = soma1 % 11;
                        if (d1 < 2) d1=0;
                        else d1 = 11-d1;
                        inscricao=inscricao.substring(0,6) + String.valueOf(d1);

                        for (int i=1; i <= 7; i++)
                        {
                            soma2 = soma2 + Integer.parseInt(inscricao.substring(i-1,i)) * (9-i);
                        }
                        d2 = soma2 % 11;
                        if (d2 < 2) d2=0;
                        else d2 = 11-d2;
                    }
                    return (( inscricao.substring(0,6) + String.valueOf(d2) + String.valueOf(d1)).equals(IE));
                // Weights 9 down to 2 over eight digits. The digit is 11 minus the remainder, and
                // 10 or 11 become 0.
                case "CE" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    for (int i=0; i < 8; i++)
                        soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);
                    d1 = 11-(soma1 % 11);
                    if (d1 > 9) d1=0;
                    return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                // Thirteen digits starting "07". Weights 2 to 9 repeat from the right over the
                // first eleven digits for the twelfth, and the same is then done over twelve
                // digits for the thirteenth.
                case "DF" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"0000000000000").substring(0,13);
                    if (!inscricao.startsWith("07"))
                        return false;
                    else  {
                        int peso=2;
                        for (int i=10; i >= 0; i--) {
                            soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * peso;
                            if (peso == 9)
                                peso=2;
                            else
                                peso++;
                        }

                        d1 = soma1 % 11;
                        if (d1 < 2) d1 = 0;
                        else d1 = 11-d1;

                        inscricao=inscricao.substring(0,11) + String.valueOf(d1);

                        peso=2;
                        for (int i=11; i >= 0; i--) {
                            soma2 = soma2 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * peso;
                            if (peso == 9)
                                peso=2;
                            else
                                peso++;
                        }

                        d2 = soma2 % 11;
                        if (d2 < 2) d2 = 0;
                        else d2 = 11-d2;

                        return ((inscricao.substring(0,12) + String.valueOf(d2)).equals(IE));
                    }
                // Weights 9 down to 2 over eight digits. Remainders 0 and 1 give 0, others give 11
                // minus the remainder.
                case "ES"  :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    for (int i=0; i < 8; i++)
                        soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);
                    d1 = soma1 % 11;
                    if (d1 < 2) d1=0;
                    else d1 = 11-d1;
                    inscricao = inscricao.substring(0,8) + String.valueOf(d1);
                    return (inscricao.equals(IE));
                // Only the prefixes 10, 11 and 15 are accepted, using the same weights as ES.
                case "GO"  :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    String prefixoGO = inscricao.substring(0,2);
                    if ((prefixoGO.equals("10")) || (prefixoGO.equals("11")) || (prefixoGO.equals("15")) ) {
                        for (int i=0; i < 8; i++)
                            soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);

                        d1 = soma1 % 11;

                        if (d1 == 0) d1=0;
                        else if (d1 == 1)
                        {
                            int n8 = Integer.parseInt(inscricao.substring(0,8));
                            if ((n8 >= 10103105) && (n8 <= 10119997))
                                d1=1;
                            else
                                d1=0;
                        }
                        else
                            d1 = 11-d1;
                        return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                    } else
                        return false;
                // The number must start "12", with the same weights and rule as ES.
                case "MA" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    String prefixoMA = inscricao.substring(0,2);
                    if (prefixoMA.equals("12")) {
                        for (int i=0; i < 8; i++)
                            soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);

                        d1 = soma1 % 11;
                        if (d1 < 2) d1=0;
                        else d1 = 11-d1;
                        return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                    } else
                        return false;
                // The number must start "28", with the same weights and rule as ES.
                case "MS" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    String prefixoMS = inscricao.substring(0,2);
                    if (prefixoMS.equals("28")) {
                        for (int i=1; i <= 8; i++)
                        {
                            soma1 = soma1 + Integer.parseInt(inscricao.substring(i-1,i)) * (10-i);
                        }
                        d1 = soma1 % 11;
                        if (d1 < 2) d1=0;
                        else d1 = 11-d1;
                        return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                    } else
                        return false;
                case "MT"  :
                    String teste = "%11s";
                    // IE is left-padded to 11 characters with spaces that then become zeros, so
                    // "12345" becomes "00000012345". IE is not trimmed, and inner spaces turn into
                    // zeros too.
                    inscricao = String.format(teste, IE).replace(' ', '0').substring((0),(11));
                    int d11 = Integer.valueOf(String.valueOf(inscricao.charAt(10)));

                    // The first ten digits are weighted 3, 2, 9 down to 2. Remainders 0 and 1 give
                    // 0 and others give 11 minus the remainder, compared with the eleventh digit.
                    int[] pesos = {3,2,9,8,7,6,5,4,3,2};
                    int total = 0;
                    int c = 0;

                    for (int i=0; i < 10; i++) {
                        total += Integer.valueOf(String.valueOf(inscricao.charAt(c))) * pesos[i];
                        c++;
                    }

                    int val = total % 11;
                    int ultimoDigito = 0;

                    if ((val == 0) || (val == 1)) {
                        ultimoDigito = 0;
                    } else {
                        ultimoDigito = 11 - val;
                    }

                    return (d11 == ultimoDigito);
                case "MG" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"0000000000000").substring(0,13);
                    // para o primeiro dígito insere-se um zero após o código do município
                    String base = inscricao.substring(0,3) + "0" + inscricao.substring(3,11);
                    int multiplicador = 2;
                    int y=0;
                    for (int j=0; j < 12; j++)
                    {
                        y = Integer.valueOf(String.valueOf(base.charAt(j)));
                        // The multiplier flips before use, so the first digit is weighted 1, the
                        // next 2, and so on. A product above 9 adds its two digits, so 2 × 7 = 14
                        // counts as 5.
                        if (multiplicador == 2)
                            multiplicador = 1;
                        else
                            multiplicador = 2;

                        y = y * multiplicador;
                        if (y > 9)
                        {
                            String xx = String.valueOf(y);
                            y = Integer.valueOf(String.valueOf(xx.charAt(0))) + Integer.valueOf(String.valueOf(xx.charAt(1)));
                        }
                        soma1 = soma1 + y;
                    }

                    // dígito = dezena exata seguinte menos a soma
                    int dezena = soma1;
                    while ((dezena % 10) != 0)
                        dezena++;

                    // A sum of 37 rounds up to 40, giving digit 3. A sum of 40 is already a
                    // multiple of ten, so the digit is 0.
                    d1 = dezena - soma1;
                    inscricao = inscricao.substring(0,11) + String.valueOf(d1);

                    int multiplicador2 = 2;
                    // The second digit weights the eleven digits plus the first check digit from
                    // the right with 2 up to 11, then restarts at 2. Remainders 0 and 1 give 0.
                    for (int x = 11; x >=0; x--)
                    {
                        soma2 = soma2 + Integer.valueOf(String.valueOf(inscricao.charAt(x))) * multiplicador2;
                        if (multiplicador2 == 11)
                        {
                            multiplicador2 = 2;
                        }
                        else
                        {
                            multiplicador2 = multiplicador2 + 1;
                        }
                    }
                    d2 = soma2 % 11;
                    if (d2 < 2) d2=0;
                    else d2 = 11-d2;
                    inscricao = inscricao + String.valueOf(d2);

                    return (inscricao.equals(IE));

                // The number must start "15", with the same weights and rule as ES.
                case "PA" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    String prefixoPA = inscricao.substring(0,2);
                    if (prefixoPA.equals("15")) {
                        for (int i=0; i < 8; i++)
                            soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);

                        d1 = soma1 % 11;
                        if (d1 < 2) d1=0;
                        else d1 = 11-d1;
                        return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                    } else
                        return false;
                // Same weights and rule as CE: 11 minus the remainder, with 10 or 11 becoming 0.
                case "PB" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    for (int i=0; i < 8; i++)
                        soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);
                    d1 = 11 - (soma1 % 11);
                    if (d1 > 9) d1=0;
                    return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                // The first digit uses the first seven digits weighted 2 to 8 from the right. The
                // second uses the first eight digits of the input, including its own eighth
                // character, weighted 2 to 9. Both rebuild a 9-character number.
                case "PE" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    int peso=2;
                    for (int i=6; i >= 0; i--) {
                        soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * peso;
                        peso++;
                    }
                    d1 = soma1 % 11;
                    if ((d1 == 0) || (d1 == 1)) d1=0;
                    else
                        d1=11-d1;

                    peso=2;
                    for (int i=7; i >= 0; i--) {
                        soma2 = soma2 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * peso;
                        peso++;
                    }
                    d2 = soma2 % 11;
                    if ((d2 == 0) || (d2 == 1)) d2=0;
                    else
                        d2=11-d2;

                    return ((inscricao.substring(0,7) + String.valueOf(d1) + String.valueOf(d2)).equals(IE));

                // Same weights and rule as ES over nine digits.
                case "PI" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    for (int i=0; i < 8; i++)
                        soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);

                    d1 = soma1 % 11;
                    if (d1 < 2) d1=0;
                    else d1 = 11-d1;
                    return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                // Ten digits. Weights 2 to 7 repeat from the right, so the eight digits get 2, 3,
                // 4, 5, 6, 7, 2, 3 from the rightmost. The first check digit becomes the ninth
                // character, and the same weighting over nine digits gives the tenth.
                case "PR"  :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"0000000000").substring(0,10);
                    int x = 2;

                    for (int i=8; i >= 1; i--)
                    {
                        soma1 = soma1 + (Integer.parseInt(inscricao.substring(i-1,i)) * x);
                        x = x + 1;
                        if (x > 7) x = 2;
                    }

                    d1 = soma1 % 11;
                    if (d1 < 2) d1=0;
                    else d1 = 11-d1;

                    // d1 is at most 9 here, so strDigito is that single digit.
                    String strDigito = String.valueOf(d1);
                    strDigito = strDigito.substring(strDigito.length() - (1));
                    inscricao = inscricao.substring(0,8) + strDigito;

                    x = 2;

                    for (int i=9; i >= 1; i--)
                    {
                        soma2 = soma2 + (Integer.parseInt(inscricao.substring(i-1,i)) * x);
                        x = x + 1;
                        if (x > 7) x = 2;
                    }

                    d2 = soma2 % 11;
                    if (d2 < 2) d2=0;
                    else d2 = 11-d2;

                    strDigito = String.valueOf(d2);
                    strDigito = strDigito.substring(strDigito.length() - (1));

                    return ((inscricao.substring(0,9) + strDigito).equals(IE));

                // Eight digits. From the right, the first seven digits get weights 2, 3, 4, 5, 6,
                // 7 and then 2 again for the leftmost.
                case "RJ"  :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"00000000").substring(0,8);

                    peso=2;
                    for (int i=6; i >= 0; i--) {
                        soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * peso;
                        if (peso == 7)
                            peso=2;
                        else
                            peso++;
                    }
                    d1 = soma1 % 11;
                    if (d1 < 2) d1=0;
                    else d1=11-d1;
                    return ((inscricao.substring(0,7) + String.valueOf(d1)).equals(IE));
                // The number must start "20". The sum uses weights 9 down to 2, times 10 modulo 11
                // is the digit, and 10 becomes 0.
                case "RN" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    String prefixoRN = inscricao.substring(0,2);
                    if (prefixoRN.equals("20")) {
                        for (int i=0; i < 8; i++)
                            soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);

                        d1 = soma1 * 10 % 11;
                        if (d1 <= 9)  d1 = d1;
                        else d1=0;
                        return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                    } else
                        return false;
                // Fourteen digits with the listed weights over the first thirteen. The digit is 11
                // minus the remainder, and 10 and 11 become 0 and 1 by subtracting 10.
                case "RO"  :
                    int[] multiplicadorRO = {6,5,4,3,2,9,8,7,6,5,4,3,2};
                    soma2 = 0;
                    inscricao=IE.trim();
                    inscricao=(inscricao+"00000000000000").substring(0,14);
                    for (int i=0; i < 13; i++) {
                        soma2 = soma2 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * multiplicadorRO[i];
                    }
                    d1 = 11 - (soma2 % 11);
                    if (d1 > 9) d1 = d1-10;
                    return (Integer.parseInt(String.valueOf(inscricao.charAt(13))) == d1);

                // The number must start "24". Digits are weighted 1 up to 8, and the sum modulo 9
                // is the digit itself.
                case "RR" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    String prefixoRR = inscricao.substring(0,2);
                    if (prefixoRR.equals("24")) {
                        for (int i=0; i < 8; i++)
                            soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (i+1);
                        d1 = soma1 % 9;
                        return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                    } else
                        return false;

                // Ten digits whose first three, as a number, must be 1 to 467. Weights 2 to 9
                // repeat from the right over nine digits, and 10 or 11 become 0.
                case "RS"  :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"0000000000").substring(0,10);
                    int pGaucho = Integer.parseInt(inscricao.substring(0,3));
                    if ((pGaucho > 0) && (pGaucho < 468)) {
                        peso=2;
                        for (int i=8; i >= 0; i--) {
                            soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * peso;
                            if (peso == 9)
                                peso=2;
                            else
                                peso++;
                        }
                        d1 = 11 - (soma1 % 11);
                        if (d1 > 9) d1=0;
                        return ((inscricao.substring(0,9) + String.valueOf(d1)).equals(IE));
                    } else
                        return false;

                // Same weights and rule as ES over nine digits.
                case "SC" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    for (int i=0; i < 8; i++)
                        soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);

                    d1 = soma1 % 11;
                    if (d1 < 2) d1=0;
                    else d1 = 11-d1;
                    return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                // Same rule as CE: 11 minus the remainder, with 10 or 11 becoming 0.
                case "SE"  :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"000000000").substring(0,9);
                    for (int i=0; i < 8; i++)
                        soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * (9-i);

                    d1 = 11 - (soma1 % 11);
                    if (d1 > 9) d1=0;
                    return ((inscricao.substring(0,8) + String.valueOf(d1)).equals(IE));
                // A leading "P" on the trimmed text selects the producer format. Any other text is
                // read as twelve digits.
                case "SP" :
                    if (IE.trim().startsWith("P"))
                    {
                        // produtor rural
                        inscricao=IE.trim();
                        inscricao=(inscricao+"0000000000000").substring(0,13);
                        // For a producer IE, digits 2 to 9 after the "P" are weighed
                        // 1,3,4,5,6,7,8,10, and the rightmost digit of the remainder modulo 11 is
                        // placed at position 10, after those eight digits.
                        digitos=inscricao.substring(1,9);
                        int m = 1;
                        soma1 = 0;
                        for (int i=0; i < 8; i++)
                        {
                            soma1 = soma1 + Integer.parseInt(String.valueOf(digitos.charAt(i))) * m;
                            m = m + 1;
                            if (m == 2)
                            {
                                m = 3;
                            }
                            if (m == 9)
                            {
                                m = 10;
                            }
                        }

                        // The rebuilt producer number keeps the first nine characters, puts the
                        // computed digit tenth, and copies characters 11 to 13. It must equal the
                        // trimmed IE exactly.
                        inscricao=inscricao.substring(0,9) + String.valueOf(soma1 % 11 % 10) + inscricao.substring(10,13);

                        return (inscricao.equals(IE.trim()));
                    } else
                    {
                        inscricao=IE.trim();
                        // The ordinary format pads to twelve digits, with check digits at the
                        // ninth and twelfth positions.
                        inscricao=(inscricao+"000000000000").substring(0,12);
                        // Same 1,3,4,5,6,7,8,10 weights over the first 8 digits, with the rightmost
                        // digit of the remainder placed as the ninth character.
                        int m = 1;
                        soma1 = 0;
                        for (int i=0; i < 8; i++)
                        {
                            soma1 = soma1 + Integer.parseInt(String.valueOf(inscricao.charAt(i))) * m;
                            m = m + 1;
                            if (m == 2)
                            {
                                m = 3;
                            }
                            if (m == 9)
                            {
                                m = 10;
                            }
                        }

                        // digitos keeps the padded input before the ninth character is replaced.
                        digitos=inscricao;
                        // The rebuilt text is the first eight digits, the computed ninth digit,
                        // and the input's tenth and eleventh characters.
                        inscricao=inscricao.substring(0,8) + String.valueOf(soma1 % 11 % 10) + inscricao.substring(9,11);

                        // o segundo dígito é calculado sobre a inscrição informada
                        peso=2;
                        // Weights 2 to 10 repeat from the right over the input's first eleven
                        // characters.
                        for (int i=10; i >= 0; i--) {
                            soma2 = soma2 + Integer.parseInt(String.valueOf(digitos.charAt(i))) * peso;
                            if (peso == 10)
                                peso=2;
                            else
                                peso++;
                        }
                        // The second digit is the rightmost digit of the remainder, so 10 gives 0.
                        d1 = soma2 % 11 % 10;

                        return (inscricao + String.valueOf(d1) ).equals(IE.trim());
                    }

                // Eleven digits, whose third and fourth characters must be 01, 02, 03 or 99. The
                // remaining eight digits use the ES weights and rule.
                case "TO" :
                    inscricao=IE.trim();
                    inscricao=(inscricao+"00000000000").substring(0,11);
                    String subInsc = inscricao.substring(2,4);
                    List<String> li= Arrays.asList("01", "02", "03", "99");
                    if (!li.contains(subInsc))
                        return false;
                    // o cálculo ignora os dois dígitos do tipo de empresa
                    digitos = inscricao.substring(0,2) + inscricao.substring(4,10);
                    for (int i=0; i < 8; i++)
                        soma1 = soma1 + Integer.parseInt(String.valueOf(digitos.charAt(i))) * (9-i);

                    d1 = soma1 % 11;
                    if (d1 < 2) d1=0;
                    else d1 = 11-d1;
                    return ((inscricao.substring(0,10) + String.valueOf(d1)).equals(IE));
                // Any UF without a case, including the empty string from a null UF, is rejected.
                default  :
                    return false;
            }

        } catch (Exception ex) {
            validacoes += ex.getMessage() + "\n";
            return false;
        }

        // Only the AC case reaches this line, when its prefix is not "01".
        return false;
    }

    /**
     * Fills item.ipi and item.vipi only when the CST is 0, 49, 50 or 99; otherwise item.ipi stays
     * as the empty string set by the caller.
     */
    public static void CalcularIPI(NFProdutos item) {
        String resultado;
        if (((item.calcipi.cst == 0) || (item.calcipi.cst == 49) || (item.calcipi.cst == 50) ||
            (item.calcipi.cst == 99))) {
            // The third argument is always 0 here. The value is read from Calculos.vEIPI rather
            // than returned, so it must be copied right after this call.
            resultado = Calculos.calcIPI(item.vbaseipi, item.calcipi.aliquota, 0, item.calcipi.cst);
            item.vipi = Calculos.vEIPI ;
            item.ipi = resultado;
        }
    }

    /**
     * Chooses the PIS group by CST. CST 1 and 2 apply the rate, 3 uses quantity, 4 to 9 are
     * non-taxed, and anything else goes to pisOutros. The value, when any, is copied from
     * Calculos.vCPis right after the call.
     */
    public static void CalcularPIS(NFProdutos item) {
        String resultado;

        if ((item.calcpis.cst == 1) || (item.calcpis.cst == 2)) {
            resultado = Calculos.pisAliq(item.vbasepiscof, item.calcpis);
            item.vpis = Calculos.vCPis;
            item.pis = resultado;
            return;
        }

        if (item.calcpis.cst == 3) {
            // The quantity form takes qcom together with calcpis, whose valor holds the per-unit
            // amount from the rule.
            resultado = Calculos.pisQuant(item.qcom, item.calcpis);
            item.vpis = Calculos.vCPis;
            item.pis = resultado;
            return;
        }

        // Non-taxed CSTs build the group without a value, so vpis keeps the 0.00 set in
        // EmitirNFCe.
        if ((item.calcpis.cst == 4) || (item.calcpis.cst == 5) || (item.calcpis.cst == 6) ||  (item.calcpis.cst == 7) || (item.calcpis.cst == 8) || (item.calcpis.cst == 9) ) {
            resultado = Calculos.pisNT(item.calcpis.cst);
            item.pis = resultado;
            return;
        }

        // Any other CST, including 0 and 49 through 99, ends here on the PIS/COFINS base.
        resultado = Calculos.pisOutros(item.vbasepiscof, item.calcpis);
        item.pis = resultado;
        item.vpis = Calculos.vCPis;
    }

    /**
     * Mirrors CalcularPIS with the COFINS routines. The value is copied from Calculos.vCCof after
     * each call that computes one.
     */
    public static void CalcularCOFINS(NFProdutos item) {
        String resultado;

        if ((item.calccofins.cst == 1) || (item.calccofins.cst == 2)) {
            resultado = Calculos.cofinsAliq(item.vbasepiscof, item.calccofins);
            item.vcofins = Calculos.vCCof;
            item.cofins = resultado;
            return;
        }

        if (item.calccofins.cst == 3) {
            resultado = Calculos.cofinsQuant(item.qcom, item.calccofins);
            item.vcofins = Calculos.vCCof;
            item.cofins = resultado;
            return;
        }

        if ((item.calccofins.cst == 4) || (item.calccofins.cst == 5) || (item.calccofins.cst == 6) || (item.calccofins.cst == 7) || (item.calccofins.cst == 8) || (item.calccofins .cst == 9)) {
            resultado = Calculos.cofinsNT(item.calccofins.cst);
            item.cofins = resultado;
            return;
        }

        resultado = Calculos.cofinsOutros(item.vbasepiscof, item.calccofins);
        item.cofins = resultado;
        item.vcofins = Calculos.vCCof;
    }

    /**
     * Dispatches on the ICMS CST and copies only the Calculos fields each routine fills. Several
     * branches zero vbaseicms so the item reports no own ICMS base. A CST with no branch leaves
     * icms as "" and the values unchanged.
     */
    public static void CalcularICMS(NFProdutos item) {
        String resultado;

        if (item.calcicms.cst == 0) {
            resultado = Calculos.ICMS00(item.vbaseicms, item.calcicms);
            item.vicms = Calculos.vCICMS;
            item.icms=resultado;
            return;
        }
        if (item.calcicms.cst == 10) {
            resultado = Calculos.ICMS10(item.vbaseicms, item.calcicms);
            item.vicms = Calculos.vCICMS;
            item.vbasest = Calculos.vCBCST;
            item.vst = Calculos.vCVST;
            item.icms=resultado;
            return;
        }
        if (item.calcicms.cst == 20) {
            resultado = Calculos.ICMS20(item.vbaseicms, item.calcicms);
            item.vicms = Calculos.vCICMS;
            item.vicmsdeson = Calculos.vCDeson;
            item.icms=resultado;
            return;
        }
        if (item.calcicms.cst == 30) {
            resultado = Calculos.ICMS30(item.vbaseicms, item.calcicms);
            item.vicms = Calculos.vCICMS;
            item.vbasest = Calculos.vCBCST;
            item.vst = Calculos.vCVST;
            item.vicmsdeson = Calculos.vCDeson;
            item.icms=resultado;
            return;
        }
        // CST 40, 41 and 50 zero both base and value but keep any desoneration amount.
        if ((item.calcicms.cst == 40) || (item.calcicms.cst == 41) || (item.calcicms.cst == 50)) {
            resultado = Calculos.ICMS40(item.vbaseicms, item.calcicms);
            item.vicms = 0;
            item.vbaseicms = 0;
            item.vicmsdeson = Calculos.vCDeson;
            item.icms=resultado;
            return;
        }
        if (item.calcicms.cst ==  51) {
            resultado = Calculos.ICMS51(item.vbaseicms, item.calcicms);
            item.vicms = Calculos.vCICMS;
            item.vicmsrecup = Calculos.vCDif;
            item.icms=resultado;
            return;
        }
        // CST 60 zeroes the base only; vicms keeps the 0.00 set by the caller.
        if (item.calcicms.cst == 60) {
            resultado = Calculos.ICMS60(item.vbaseicms, item.calcicms);
            item.vbaseicms = 0;
            item.icms=resultado;
            return;
        }
        if (item.calcicms.cst == 70) {
            resultado = Calculos.ICMS70(item.vbaseicms, item.calcicms);
            item.vicms = Calculos.vCICMS;
            item.vbasest = Calculos.vCBCST;
            item.vst = Calculos.vCVST;
            item.vicmsdeson = Calculos.vCDeson;
            item.icms=resultado;
            return;
        }
        // CST 90 passes only the parameters, so no value, base or desoneration is copied back.
        if (item.calcicms.cst == 90) {
            resultado = Calculos.ICMS90(item.calcicms);
            item.icms=resultado;
            return;
        }

        // The three-digit codes from 101 on zero the own base. 101 also copies the credit amount
        // into vicmsrecup.
        if (item.calcicms.cst == 101) {
            resultado = Calculos.ICMS101(item.vbaseicms, item.calcicms);
            item.vbaseicms = 0;
            item.vicmsrecup = Calculos.vCCre;
            item.icms=resultado;
            return;
        }

        // CST 102, 103, 300 and 400 pass only the code.
        if ((item.calcicms.cst == 102) || (item.calcicms.cst == 103) || (item.calcicms.cst == 300) || (item.calcicms.cst == 400)) {
            resultado = Calculos.ICMS102(item.calcicms.cst);
            item.vbaseicms = 0;
            item.icms=resultado;
            return;
        }

        // CST 201 to 203 also copy the ST base and ST value, while the own base is zeroed.
        if (item.calcicms.cst == 201) {
            resultado = Calculos.ICMS201(item.vbaseicms, item.calcicms);
            item.vbaseicms = 0;
            item.vbasest = Calculos.vCBCST;
            item.vst = Calculos.vCVST;
            item.icms=resultado;
            return;
        }

        if ((item.calcicms.cst == 202) || (item.calcicms.cst == 203)) {
            resultado = Calculos.ICMS202(item.vbaseicms, item.calcicms);
            item.vbaseicms = 0;
            item.vbasest = Calculos.vCBCST;
            item.vst = Calculos.vCVST;
            item.icms=resultado;
            return;
        }

        if (item.calcicms.cst == 500) {
            resultado = Calculos.ICMS500(item.vbaseicms, item.calcicms);
            item.vbaseicms = 0;
            item.icms=resultado;
            return;
        }

        if (item.calcicms.cst == 900) {
            resultado = Calculos.ICMS900(item.calcicms);
            item.vbaseicms = 0;
            item.icms=resultado;
            return;
        }
    }

    // Busca a tributação: primeiro pelo produto, depois pela faixa de NCM, por fim a regra padrão (Produto = 0)
    static public TributacoesClasse LerTributacao(long codproduto, String codncm, String destino) {
        String consulta;
        try {
            // First tier: a rule for this exact product, for the given destination (EmitirNFCe
            // passes "CF") and Operacao 0. Only the first row the result exposes is read.
            consulta = "SELECT * FROM prod_trib " +
                    "WHERE Produto = " + String.valueOf(codproduto) + " " +
                    "AND Destino = '" + destino.trim() + "' " +
                    "AND Operacao = 0;";
            Sql dados = new Sql(consulta);

            // A failed query falls through to the next tier just as an empty one does. Only when
            // all three tiers find nothing is null returned.
            if ((dados.OK()) && (!dados.Vazio())) {
                TributacoesClasse trib = new TributacoesClasse();
                trib.idpt = dados.Inteiro("IdPT");
                trib.produto = dados.Inteiro("Produto");
                trib.operacao = dados.Inteiro("Operacao");
                trib.icmsCST = dados.Inteiro("ICMSCST");
                trib.reducaoBase = dados.Duplo("ReducaoBase");
                trib.aliquota = dados.Duplo("Aliquota");
                trib.stReducaoBase = dados.Duplo("STReducaoBase");
                trib.stMVA = dados.Duplo("STMVA");
                trib.stAliquota = dados.Duplo("STAliquota");
                trib.fcp = dados.Duplo("FCP");
                trib.fcpST = dados.Duplo("FCPST");
                trib.pisCST = dados.Inteiro("PISCST");
                trib.pisAliquota = dados.Duplo("PISALIQUOTA");
                trib.pisUnid = dados.Duplo("PISUNID");
                trib.cofinsCST = dados.Inteiro("COFINSCST");
                trib.cofinsAliq = dados.Duplo("COFINSALIQ");
                trib.cofinsUnit = dados.Duplo("COFINSUNIT");
                trib.ipiCST = dados.Inteiro("IPICST");
                trib.ipiAliquota = dados.Duplo("IPIALIQUOTA");
                trib.mensagem = dados.Texto("Mensagem");
                trib.destino = dados.Texto("Destino");
                trib.cfop = dados.Texto("CFOP");
                trib.filial = dados.Inteiro("Filial");
                trib.beneficio = dados.Texto("Beneficio");
                trib.motDeson = dados.Texto("MotDeson");
                // modoST and valorPauta are fixed to zero in all three tiers.
                trib.modoST = 0;
                trib.valorPauta = 0.00;
                trib.ncmIni = "";
                trib.ncmFim = "";
                return trib;
            }

            // The trimmed NCM is compared as text with BETWEEN, so ranges work lexically. For
            // example "22021000" lies between "22020000" and "22029999".
            consulta = "SELECT * FROM ncm_trib WHERE '" + textoSql(codncm.trim()) + "' BETWEEN NCMIni AND NCMFim " +
                       "AND Destino = '" + destino.trim() + "' " +
                       "AND Operacao = 0;";
            dados = new Sql(consulta);
            if ((dados.OK()) && (!dados.Vazio())) {
                TributacoesClasse trib = new TributacoesClasse();
                trib.idpt = dados.Inteiro("IdPT");
                // A range rule is not tied to one product, so produto is set to 0. The range
                // limits are kept for reference.
                trib.produto = 0;
                trib.operacao = dados.Inteiro("Operacao");
                trib.icmsCST = dados.Inteiro("ICMSCST");
                trib.reducaoBase = dados.Duplo("ReducaoBase");
                trib.aliquota = dados.Duplo("Aliquota");
                trib.stReducaoBase = dados.Duplo("STReducaoBase");
                trib.stMVA = dados.Duplo("STMVA");
                trib.stAliquota = dados.Duplo("STAliquota");
                trib.fcp = dados.Duplo("FCP");
                trib.fcpST =  dados.Duplo("FCPST");
                trib.pisCST = dados.Inteiro("PISCST");
                trib.pisAliquota = dados.Duplo("PISALIQUOTA");
                trib.pisUnid = dados.Duplo("PISUNID");
                trib.cofinsCST = dados.Inteiro("COFINSCST");
                trib.cofinsAliq = dados.Duplo("COFINSALIQ");
                trib.cofinsUnit = dados.Duplo("COFINSUNIT");
                trib.ipiCST = dados.Inteiro("IPICST");
                trib.ipiAliquota = dados.Duplo("IPIALIQUOTA");
                trib.mensagem = dados.Texto("Mensagem");
                trib.destino = dados.Texto("Destino");
                trib.cfop = dados.Texto("CFOP");
                trib.filial = dados.Inteiro("Filial");
                trib.beneficio = dados.Texto("Beneficio");
                trib.motDeson = dados.Texto("MotDeson");
                trib.modoST = 0;
                trib.valorPauta = 0;
                trib.ncmIni = dados.Texto("NCMIni");
                trib.ncmFim = dados.Texto("NCMFim");
                return trib;
            }

            // Last tier: the default rule, stored under Produto 0, for the same destination and
            // operation.
            consulta = "SELECT * FROM prod_trib " +
                    "WHERE Produto = 0 " +
                    "AND Destino = '" + destino.trim() + "' " +
                    "AND Operacao = 0;";
            dados = new Sql(consulta);
            if ((dados.OK()) && (!dados.Vazio())) {
                TributacoesClasse trib = new TributacoesClasse();

                trib.idpt = dados.Inteiro("IdPT");
                trib.produto = dados.Inteiro("Produto");
                trib.operacao = dados.Inteiro("Operacao");
                trib.icmsCST = dados.Inteiro("ICMSCST");
                trib.reducaoBase = dados.Duplo("ReducaoBase");
                trib.aliquota = dados.Duplo("Aliquota");
                trib.stReducaoBase = dados.Duplo("STReducaoBase");
                trib.stMVA = dados.Duplo("STMVA");
                trib.stAliquota = dados.Duplo("STAliquota");
                trib.fcp = dados.Duplo("FCP");
                trib.fcpST = dados.Duplo("FCPST");
                trib.pisCST = dados.Inteiro("PISCST");
                trib.pisAliquota = dados.Duplo("PISALIQUOTA");
                trib.pisUnid = dados.Duplo("PISUNID");
                trib.cofinsCST = dados.Inteiro("COFINSCST");
                trib.cofinsAliq = dados.Duplo("COFINSALIQ");
                trib.cofinsUnit = dados.Duplo("COFINSUNIT");
                trib.ipiCST = dados.Inteiro("IPICST");
                trib.ipiAliquota = dados.Duplo("IPIALIQUOTA");
                trib.mensagem = dados.Texto("Mensagem");
                trib.destino = dados.Texto("Destino");
                trib.cfop = dados.Texto("CFOP");
                trib.filial = dados.Inteiro("Filial");
                trib.beneficio = dados.Texto("Beneficio");
                trib.motDeson = dados.Texto("MotDeson");
                trib.modoST = 0;
                trib.valorPauta = 0;
                trib.ncmIni = "";
                trib.ncmFim = "";
                return trib;

            }
            // EmitirNFCe reads perro only after a null return, so it is set just before each null.
            perro = "Tributação não localizada...";
            return null;
        } catch (Exception e) {
            perro = "Ler Trib.: " + e.getMessage();
            return null;
        }
    }

    // Prepara um valor para uso dentro de um literal de texto entre aspas simples no SQL
    private static String textoSql(String valor) {
        if (valor == null)
            return null;
        // Backslashes are doubled first and quotes second, so a'b becomes a''b and a\b becomes
        // a\\b. A null input returns null, which string concatenation writes as "null".
        return valor.replace("\\", "\\\\").replace("'", "''");
    }

    // Extrai o protNFe do retorno da SEFAZ; devolve "" e preenche erroretorno quando não autorizado
    private static String ProcessarRetorno(String retorno) {
        String prot;
        String pStatus;
        String xmotivo;
        try {
            // Clearing the protocol first means no value from an earlier call survives a
            // rejection.
            protocolo = "";
            int pos =   retorno.indexOf("<protNFe");
            // Without a protNFe the batch-level cStat and xMotivo form the message, such as "Erro:
            // <status> - <reason>". The +8 and +10 are the lengths of "</cStat>" and "</xMotivo>".
            if (pos == -1) {
                pos = retorno.indexOf("<cStat");
                if (pos == -1)  {
                    erroretorno = "Retorno inválido...";
                    return "";
                } else {
                    prot = retorno.substring(pos);
                    pos = prot.indexOf("</cStat>");
                    pStatus = prot.substring(0, pos+8).replaceAll("<cStat>", "").replaceAll("</cStat>", "");
                    pos = prot.indexOf("<xMotivo>");
                    xmotivo = prot.substring(pos);
                    pos = xmotivo.indexOf("</xMotivo>");
                    xmotivo = xmotivo.substring(0, pos+10).replaceAll("<xMotivo>", "").replaceAll("</xMotivo>", "");
                    erroretorno = "Erro: " + pStatus + " - " + xmotivo;
                    return "";
                }
            } else {
                // The block is cut from "<protNFe" through "</protNFe>", whose 10 characters
                // explain the +10. This text is what nfeProc receives.
                prot = retorno.substring(pos);
                pos = prot.indexOf("</protNFe>");
                prot = prot.substring(0, pos + 10);

                // A rejection may carry no nProt at all.
                pos = prot.indexOf("<nProt>");
                if (pos != -1) {
                    // +7 skips the "<nProt>" tag, so only the number up to "</nProt>" remains.
                    protocolo = prot.substring(pos+7);
                    pos = protocolo.indexOf("</nProt>");
                    protocolo= protocolo.substring(0, pos);
                }

                // The cStat read here is the one inside protNFe, which is the note's own status
                // and not the batch status.
                pos = prot.indexOf("<cStat>");
                pStatus = prot.substring(pos);
                pos = pStatus.indexOf("</cStat>");
                pStatus = pStatus.substring(0, pos+8).replaceAll("<cStat>", "").replaceAll("</cStat>", "");

                pos = prot.indexOf("<xMotivo>");
                xmotivo = prot.substring(pos);
                pos = xmotivo.indexOf("</xMotivo>");
                xmotivo = xmotivo.substring(0, pos+10).replaceAll("<xMotivo>", "").replaceAll("</xMotivo>", "");

                // Only status "100" returns the block. Any other status becomes "Erro: status -
                // reason" in erroretorno.
                if (pStatus.equals("100"))
                   return prot;
                else {
                    erroretorno = "Erro: " + pStatus + " - " + xmotivo;
                   return "";
                }
            }

        } catch (Exception e) {
            // A missing tag makes indexOf return -1 and a later substring throw. The exception
            // message then becomes erroretorno.
            erroretorno = e.getMessage();
            return "";
        }
    }

    /**
     * Prints the receipt through pub.pHelper and prints nothing when that helper is null. The
     * protocolo parameter hides the static field of the same name, and qrcode is the infNFeSupl
     * fragment. Its own errors are caught and shown, so the caller goes on.
     */
    public static void ImprimirNFCe(Context app, NF nota, String protocolo, String qrcode, Sql dados) {

        String  txt;
        if (pub.pHelper == null) return;

        try {
            ArrayList<String> DF ;

            DF = new ArrayList<>();
            // Each string Justificar returns is printed on its own call, with the same width
            // number passed to Justificar repeated as Texto's third argument.
            DF = Imprimir.Justificar(dados.Texto("NomeFantasia"), 33);
            for (int i=0; i < DF.size(); i++)
                pub.pHelper.Texto(DF.get(i), "C", 33, 34);

            DF = Imprimir.Justificar(dados.Texto("Endereco") + ", " + dados.Texto("Numero"), 41);
            for (int i=0; i < DF.size(); i++)
                pub.pHelper.Texto(DF.get(i), "C", 41, 28);

            txt = dados.Texto("Cidade") + ", " + dados.Texto("UF");
            pub.pHelper.Texto(txt, "C", 41, 28);

            txt = "Telefone: " + dados.Texto("Telefones");
            pub.pHelper.Texto(txt, "C", 41, 28);

            txt = "CNPJ: " + pub.FormataCNPJCPF(dados.Texto("CNPJ"));
            pub.pHelper.Texto(txt, "C", 41, 28);

            txt = "I.Est.:" + dados.Texto("IE");
            pub.pHelper.Texto(txt, "C", 41, 28);
            pub.pHelper.Texto("-".repeat(41), "E", 41, 28);

            DF = Imprimir.Justificar("DANFE NFC-e: Documento Auxiliar da Nota Fiscal de Consumidor Eletronica", 33);
            for (int i=0; i < DF.size(); i++)
                pub.pHelper.Texto(DF.get(i), "C", 33, 34);
            pub.pHelper.Texto("-".repeat(41), "E", 41, 28);

            pub.pHelper.Texto("Codigo Descricao    Un Qtde Vl.Unit Vl.Total", "E", 44, 26);
            pub.pHelper.Texto("-".repeat(41), "E", 41, 28);

            double valorprodutos = 0;
            int totalitens = 0;
            // Each item prints its code and description, with continuation lines indented six
            // spaces, then a right-aligned quantity line.
            for (int i=0; i < nota.det.size(); i++) {
                DF = Imprimir.Justificar(nota.det.get(i).cprod + " " + nota.det.get(i).xprod, 37);
                txt = "";
                for (int x=0; x < DF.size(); x++) {
                    if (x > 0)
                        txt = "      ";
                    pub.pHelper.Texto(txt + DF.get(x), "E", 44, 26);
                }
                // A formatted quantity ending in ",000" loses that suffix, so 2,000 prints as
                // "(UN) 2 x 5,00 = 10,00" when Formata uses a comma.
                txt = nota.det.get(i).ucom + ") " + pub.Formata(nota.det.get(i).qcom, "0.000").replace(",000","") + " x " +
                      pub.Formata(nota.det.get(i).vuncom, "0.00") + " = " +
                      pub.Formata(nota.det.get(i).vprod, "0.00");
                txt = "(" + txt;
                pub.pHelper.Texto(txt, "D", 44, 26);
                totalitens++;
                // The printed total is summed from each item's vprod here, not read from
                // nota.total.
                valorprodutos = valorprodutos + nota.det.get(i).vprod;
            }

            pub.pHelper.Texto("-".repeat(41), "E", 42, 28);

            txt = "Total de Itens " + String.valueOf(totalitens);
            pub.pHelper.Texto(txt, "D", 41, 28);

            txt = "Valor Total R$ " + pub.Formata(valorprodutos,"###,##0.00");
            pub.pHelper.Texto(txt, "D", 41, 28);

            // Every tpag EmitirNFCe sets (1, 3, 4, 5 and 17) has a label. An unmatched value would
            // reuse the previous txt.
            for (int i = 0; i < nota.pag.detpagto.size(); i++) {
                if (nota.pag.detpagto.get(i).tpag == 1)
                    txt = "Pagto.Dinheiro R$ ";
                if (nota.pag.detpagto.get(i).tpag == 3)
                    txt = "Pagto.C.Credito R$ ";
                if (nota.pag.detpagto.get(i).tpag == 4)
                    txt = "Pagto.C.Debito R$ ";
                if (nota.pag.detpagto.get(i).tpag == 17)
                    txt = "Pagto.PIX R$ ";
                if (nota.pag.detpagto.get(i).tpag == 5)
                    txt = "Pagto.A Prazo R$ ";

                txt += pub.Formata(nota.pag.detpagto.get(i).vpag, "###,##0.00");
                pub.pHelper.Texto(txt, "D", 41, 28);
            }

            pub.pHelper.Texto("-".repeat(41), "E", 41, 28);

            pub.pHelper.Texto("Inf.Adicionais de Interesse do Contribuinte", "C", 41, 28);
            // The estimate multiplies the product total by 0.3358, the rate printed as 33,58% in
            // the same line, so 100.00 gives 33.58.
            DF = Imprimir.Justificar("Val.Aprox.Tributos RS " +  pub.Formata(valorprodutos * 0.3358, "###,##0.00") + " (33,58%) Fonte IBPT.", 44);
            for (int i=0; i < DF.size(); i++)
                pub.pHelper.Texto(DF.get(i), "C", 44, 26);

            pub.pHelper.Texto("-".repeat(41), "E", 41, 28);

            pub.pHelper.Texto("Protocolo de Autorizacao", "C", 41, 28);
            // The protocol number is printed twice, once under its heading and again above the
            // note number.
            pub.pHelper.Texto(protocolo, "C", 44, 26);
            txt = pub.FormataData(new Date(),"dd/MM/yyyy HH:mm:ss");
            pub.pHelper.Texto(txt + "\n", "C", 44, 26);

            pub.pHelper.Texto(protocolo, "C", 40, 30);
            // The note number is padded to four digits and the series to three, so note 42 of
            // series 1 prints "0042" and "001".
            txt = "Numero: " + pub.format(nota.ide.nnf,"0000") + " Serie " + pub.format(nota.ide.serie,"000");
            pub.pHelper.Texto(txt, "C", 41, 28);
            txt = pub.FormataData(new Date(),"dd/MM/yyyy HH:mm:ss");
            pub.pHelper.Texto(txt, "C", 41, 28);
            txt = "Via Consumidor";
            pub.pHelper.Texto(txt + "\n", "C", 41, 28);
            txt = "Consulte pela Chave de Acesso";
            pub.pHelper.Texto(txt, "C", 41, 28);
            txt = "no site do SEFAZ-" + dados.Texto("UF");
            pub.pHelper.Texto(txt, "C", 41, 28);
            txt = "CHAVE DE ACESSO;";
            pub.pHelper.Texto(txt, "C", 40, 30);
            // The 44-digit key is printed in groups of four: six groups on the first line and the
            // remaining five on the second. A shorter key makes substring throw and ends in the
            // catch.
            txt = nota.chave.substring(0,4) + " " + nota.chave.substring(4,8) + " " + nota.chave.substring(8,12) + " " +
                  nota.chave.substring(12,16) + " " + nota.chave.substring(16,20) + " " + nota.chave.substring(20,24);
            pub.pHelper.Texto(txt, "C", 41, 28);
            txt = nota.chave.substring(24,28) + " " + nota.chave.substring(28,32) + " " + nota.chave.substring(32,36) + " " +
                  nota.chave.substring(36,40) + " " + nota.chave.substring(40);
            pub.pHelper.Texto(txt + "\n", "C", 41, 28);
            pub.pHelper.QRCode(qrcode) ;

            pub.pHelper.Texto("\n\n\n", "E", 41, 28);
            // The blank lines feed the paper past the QR code before the cut.
            pub.pHelper.Cortar() ;

        } catch (Exception e) {
            // The assignment stores the message in erroretorno and shows it in one step.
            pub.Aviso(app,erroretorno = e.getMessage());
        }
    }

}
