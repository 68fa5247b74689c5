/*
 * Issues a consumer electronic invoice (model 65) for one sale. EmitirNFCe reads the branch and
 * sale rows through Sql and fills an NF object, getting per-item taxes from LerTributacao and the
 * Calcular methods. It then signs and sends the XML, prints a receipt with ImprimirNFCe and
 * records the note in nfceemitidas. The other public helpers check tax identifiers: CPF and CNPJ
 * check digits, and state registration numbers by UF. Steps pass results through private static
 * fields that hold one emission at a time and are overwritten by each call. Each early exit of
 * EmitirNFCe shows its reason with pub.Aviso and returns false.
 */
package br.com.midalix.jsmart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;

import br.com.midalix.jsmart.classes.NF;
import br.com.midalix.jsmart.classes.NFCobranca;
import br.com.midalix.jsmart.classes.NFDestinatarioClasse;
import br.com.midalix.jsmart.classes.NFDetPagto;
import br.com.midalix.jsmart.classes.NFDuplicata;
import br.com.midalix.jsmart.classes.NFEmitenteClasse;
import br.com.midalix.jsmart.classes.NFEnderecoClasse;
import br.com.midalix.jsmart.classes.NFIde;
import br.com.midalix.jsmart.classes.NFInfSuplementar;
import br.com.midalix.jsmart.classes.NFInformacoes;
import br.com.midalix.jsmart.classes.NFPagamento;
import br.com.midalix.jsmart.classes.NFProdutos;
import br.com.midalix.jsmart.classes.NFResponsavel;
import br.com.midalix.jsmart.classes.NFTotal;
import br.com.midalix.jsmart.classes.NFTransporte;
import br.com.midalix.jsmart.classes.NFeCalcCOFINS;
import br.com.midalix.jsmart.classes.NFeCalcICMS;
import br.com.midalix.jsmart.classes.NFeCalcIPI;
import br.com.midalix.jsmart.classes.NFeCalcPIS;
import br.com.midalix.jsmart.classes.TributacoesClasse;
import br.com.midalix.jsmart.classes.linhasnfce;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The class is final and has only static members, so callers use it as Faturar.EmitirNFCe(...)
 * without creating an instance.
 */
public final class Faturar
{
    /**
     * Returns true only after the reply status is 100, printing has been attempted and the row has
     * been inserted into nfceemitidas. pedido is the sale's Controle value and also the Gerado key
     * of its receivables. A false result can still come after authorization, when the final insert
     * fails, so a note can be authorized by the web service with no local row.
     */
    public static boolean EmitirNFCe(Context contexto, long pedido)
    {
        try
        {
            // Branch 1 is fixed here and again as Filial in the final insert. The join with
            // controlenfe supplies the environment flag, the token id and the CSC column read
            // below, so a branch without a controlenfe row counts as not found.
            Sql empresa = new Sql("SELECT * FROM filiais f INNER JOIN controlenfe c ON f.Filial = c.Filial WHERE f.Filial = 1;");
            if (!empresa.OK())
            {
                pub.Aviso(contexto, "Empresa: " + empresa.Erro());
                return false;
            }
            if (empresa.Vazio())
            {
                pub.Aviso(contexto, "Empresa não encontrada");
                return false;
            }
            // Any NFCeModo value other than "1", empty included, leaves the run in homologation.
            // The two exact strings matter because they are later used as column names in the
            // enderecosws lookups.
            modo = "Homologacao";
            if (empresa.Texto("NFCeModo").equals("1")) modo = "Producao";
            // One row comes back per sale item, each also carrying the sale, customer and product
            // columns. The item loops below move through the rows with Prx, and the customer
            // columns that ValidarCliente reads are repeated on every row.
            Sql venda = new Sql("SELECT * FROM vendas v INNER JOIN vendasitens i ON v.Controle = i.Controle INNER JOIN clientes c ON v.Cliente = c.Cliente INNER JOIN produtos p ON i.Produto = p.CodProduto WHERE v.Controle = " + String.valueOf(pedido) + ";");
            if (!venda.OK())
            {
                pub.Aviso(contexto, "Venda: " + venda.Erro());
                return false;
            }
            if (venda.Vazio())
            {
                pub.Aviso(contexto, "Venda não encontrada");
                return false;
            }

            // A fresh NF replaces any note left in the static field by an earlier run.
            nfe = new NF();

            // idtoken goes into both the hashed text and the QR-code parameters. token, the CSC
            // column, is appended only to the hashed text, so it never appears in the printed code
            // or in the XML.
            int    idtoken = empresa.Inteiro("IdToken");
            String token   = empresa.Texto("CSC");

            nfe.emit                   = new NFEmitenteClasse();
            nfe.emit.cnpj              = empresa.Texto("CNPJ");
            nfe.emit.xnome             = empresa.Texto("RazaoSocial");
            nfe.emit.xfant             = empresa.Texto("NomeFantasia");
            nfe.emit.enderemit         = new NFEnderecoClasse();
            nfe.emit.enderemit.xlgr    = empresa.Texto("Endereco");
            nfe.emit.enderemit.nro     = empresa.Texto("Numero");
            nfe.emit.enderemit.xcpl    = "";
            if (!empresa.Texto("Complemento").isEmpty()) nfe.emit.enderemit.xcpl = empresa.Texto("Complemento");
            nfe.emit.enderemit.xbairro = empresa.Texto("Bairro");
            nfe.emit.enderemit.cmun    = empresa.Inteiro("CodCidade");
            nfe.emit.enderemit.xmun    = empresa.Texto("Cidade");
            nfe.emit.enderemit.uf      = empresa.Texto("UF");
            nfe.emit.enderemit.cep     = empresa.Inteiro("CEP");
            // Telefones may hold several numbers separated by a slash, and only the first is sent:
            // a value like 1111/2222 yields 1111. An empty column splits into one empty element,
            // so partes[0] always exists and fone stays empty.
            String[] partes = empresa.Texto("Telefones").split("/");
            nfe.emit.enderemit.fone   = "";
            if (!partes[0].isEmpty()) nfe.emit.enderemit.fone = partes[0];
            // cpais and xpais are fixed constants, not read from the branch row.
            nfe.emit.enderemit.cpais  = 1058;
            nfe.emit.enderemit.xpais  = "BRASIL";
            nfe.emit.ie               = empresa.Texto("IE");
            nfe.emit.iest             = "";
            nfe.emit.crt              = empresa.Inteiro("CRT");
            validacoes = "";
            nfe.dest = null;
            // ValidarCliente returns false for customer 1 under model 65, for a CPF or CNPJ that
            // fails its check digits, and when reading the row throws. In each of these cases the
            // note goes out without a recipient instead of being refused.
            if (ValidarCliente(venda, 65))
            {
                nfe.dest                = new NFDestinatarioClasse();
                nfe.dest.enderdest      = null;
                // The cnpj field carries the stored document as it is, an 11-digit CPF or a
                // 14-digit CNPJ. Every recipient gets an empty ie and indiedest 9, and a name only
                // when the Nome column is not empty.
                nfe.dest.cnpj           = venda.Texto("CPFCNPJ");
                nfe.dest.ie             = "";
                nfe.dest.email          = "";
                nfe.dest.indiedest      = "9";
                nfe.dest.xnome          = "";
                if (!venda.Texto("Nome").isEmpty()) nfe.dest.xnome = venda.Texto("Nome");
            }
            // Clearing validacoes again drops anything ValidarCliente left, so customer problems
            // never reach the warning below. Only item problems do.
            validacoes = "";
            // local is the Destino value that LerTributacao matches in prod_trib and ncm_trib.
            String local = "CF";
            // Every item is checked before any is built, and messages pile up with the 1-based
            // item number. An item 2 with price 0 and quantity 0 adds two lines, both starting
            // with Item 2. An NCM shorter than eight characters after trimming is refused; this
            // check lets longer values through.
            for (int l = 0; l < venda.Tam(); l++)
            {
                venda.Prx(l);
                if (venda.Texto("Descricao").isEmpty()) validacoes = validacoes + "Item " + String.valueOf(l + 1) + " Descrição do produto não informada.\n";
                if (venda.Texto("UnidadeVenda").isEmpty()) validacoes = validacoes + "Item " + String.valueOf(l + 1) + " Unidade do produto não informado.\n";
                if (venda.Duplo("VlrUnitario") == 0) validacoes = validacoes + "Item " + String.valueOf(l + 1) + " Preço do produto não informado.\n";
                if (venda.Duplo("Qtde") == 0) validacoes = validacoes + "Item " + String.valueOf(l + 1) + " Quantidade do produto não informada.\n";
                if (venda.Texto("NCM").trim().length() < 8) validacoes = validacoes + "Item " + String.valueOf(l + 1) + " NCM do produto inválido.\n";
            }
            if (!validacoes.isEmpty())
            {
                pub.Aviso(contexto, validacoes);
                return false;
            }

            TributacoesClasse trib = new TributacoesClasse();
            nfe.det = new ArrayList<>();
            for (int l = 0; l < venda.Tam(); l++)
            {
                venda.Prx(l);
                // Tax rules are looked up per item by product, then by NCM range, then by the
                // default row. If all three fail, null is returned and the note is not issued:
                // the user sees the reason that LerTributacao left in perro.
                trib = LerTributacao(venda.Longo("Produto"), venda.Texto("NCM"), local);
                if (trib == null)
                {
                    pub.Aviso(contexto, "Item " + String.valueOf(l + 1) + " " + perro);
                    return false;
                }
                if (trib != null)
                {
                    // Each sale row becomes one NFProdutos. Its tax inputs are copied from trib,
                    // and its tax amounts start at zero until the Calcular calls fill them.
                    NFProdutos lprods = new NFProdutos();
                    lprods.nitem = l + 1;
                    lprods.cprod = String.valueOf(venda.Longo("Produto"));
                    lprods.cean = "SEM GTIN";
                    // In homologation every item description is replaced by the same fixed text,
                    // while the product code, NCM, quantities and prices keep their real values.
                    lprods.xprod   = modo.equals("Producao") ? venda.Texto("Descricao") : "NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";
                    lprods.ncm     = venda.Texto("NCM");
                    lprods.cfop    = trib.cfop;
                    lprods.ucom    = venda.Texto("UnidadeVenda");
                    lprods.vuncom  = venda.Duplo("VlrUnitario");
                    lprods.qcom    = venda.Duplo("Qtde");
                    // vprod is the stored VlrTotal; it is not recomputed from qcom and vuncom.
                    lprods.vprod   = venda.Duplo("VlrTotal");
                    lprods.ceantrib= "SEM GTIN";
                    lprods.utrib   = venda.Texto("UnidadeVenda");
                    lprods.qtrib   = venda.Duplo("Qtde");
                    lprods.vuntrib = venda.Duplo("VlrUnitario");
                    lprods.vfrete  = 0.0;
                    lprods.vseg    = 0.0;
                    lprods.vdesc   = 0.0;
                    lprods.voutro  = 0.0;
                    lprods.indtot  = "1";
                    // The tax XML fragments start empty. CalcularIPI and CalcularICMS overwrite
                    // theirs only when the CST matches one of their branches, so an unmatched CST
                    // leaves that fragment empty. CalcularPIS and CalcularCOFINS always set
                    // theirs.
                    lprods.icms    ="";
                    lprods.ipi     ="";
                    lprods.pis     ="";
                    lprods.cofins  ="";
                    lprods.vbaseipi  = 0.0;
                    lprods.vipi      = 0.0;
                    // Freight, insurance, discount and other charges are all fixed at zero just
                    // above, so the ICMS base equals vprod: an item of 30.00 gets a base of 30.00.
                    lprods.vbaseicms = lprods.vprod + lprods.vfrete + lprods.vseg - lprods.vdesc + lprods.voutro;
                    lprods.vicms     = 0.0;
                    lprods.vicmsdeson= 0.0;
                    lprods.vicmsrecup= 0.0;
                    lprods.vbasest   = 0.0;
                    lprods.vst       = 0.0;
                    // The PIS/COFINS base is copied here as a plain number. When CalcularICMS
                    // later zeroes vbaseicms (CST 40, 60, 102 and others), that change does not
                    // reach vbasepiscof.
                    lprods.vbasepiscof= lprods.vbaseicms;
                    lprods.vpis      = 0.0;
                    lprods.vcofins   = 0.0;
                    // The Calcular methods see the tax rule only through these copies in calcicms,
                    // calcipi, calcpis and calccofins; cfopi and cfope are left empty.
                    lprods.calcicms             = new NFeCalcICMS();
                    lprods.calcicms.cst         = trib.icmsCST;
                    lprods.calcicms.redbase     = trib.reducaoBase;
                    lprods.calcicms.aliquota    = trib.aliquota;
                    lprods.calcicms.mvast       = trib.stMVA;
                    lprods.calcicms.redbasest   = trib.stReducaoBase;
                    lprods.calcicms.aliquotast  = trib.stAliquota;
                    lprods.calcicms.fcp         = trib.fcp;
                    lprods.calcicms.fcpst       = trib.fcpST;
                    lprods.calcicms.cfopi       = "";
                    lprods.calcicms.cfope       = "";
                    lprods.calcicms.beneficio   = trib.beneficio;
                    lprods.calcicms.motivodes   = trib.motDeson;
                    lprods.calcicms.msgpadrao   = trib.mensagem;
                    lprods.calcipi = new NFeCalcIPI();
                    lprods.calcipi.cst = trib.ipiCST;
                    lprods.calcipi.aliquota = trib.ipiAliquota;
                    lprods.calcpis = new NFeCalcPIS();
                    lprods.calcpis.cst = trib.pisCST;
                    lprods.calcpis.aliquota = trib.pisAliquota;
                    lprods.calcpis.valor = trib.pisUnid;
                    lprods.calccofins = new NFeCalcCOFINS();
                    lprods.calccofins.cst = trib.cofinsCST;
                    lprods.calccofins.aliquota = trib.cofinsAliq;
                    lprods.calccofins.valor = trib.cofinsUnit;
                    // Each of the four calculations reads its own calc object and base and writes
                    // its own output fields. None reads another's results, and ICMS runs last.
                    CalcularIPI(lprods);
                    CalcularPIS(lprods);
                    CalcularCOFINS(lprods);
                    CalcularICMS(lprods);
                    nfe.det.add(lprods);
                }
            }

            // Payments are the receivables this sale generated (Gerado = pedido), joined to their
            // wallet to get its Sigla. A query error and an empty result show the same message, so
            // the Sql error text is not shown here.
            Sql pagamento = new Sql("SELECT * FROM areceber r INNER JOIN carteiras c ON r.Carteira = c.Carteira WHERE r.Gerado = " + String.valueOf(pedido) + ";");
            if (!pagamento.OK())
            {
                pub.Aviso(contexto, "Pagamentos não encontrado");
                return false;
            }
            if (pagamento.Vazio())
            {
                pub.Aviso(contexto, "Pagamentos não encontrado");
                return false;
            }
            NFDetPagto detp = new NFDetPagto();
            NFDuplicata dupl= new NFDuplicata();
            nfe.pag = new NFPagamento();
            nfe.pag.detpagto = new ArrayList<>();
            nfe.pag.vtroco = 0.0;
            // Each receivable row becomes one payment entry. Sigla is compared exactly: PIX gives
            // tpag 17, CRD gives 3, CDB gives 4 and PRZ gives 5. Any other sigla keeps the default
            // tpag 1 with tpintegra 2. The three electronic types set tpintegra 1 and the same
            // fixed cnpj, caut and tband values.
            for (int l = 0; l < pagamento.Tam(); l++)
            {
                pagamento.Prx(l);
                detp = new NFDetPagto();
                detp.tpag = 1;
                detp.tpintegra = 2;
                if (pagamento.Texto("Sigla").equals("PIX"))
                {
                    detp.tpag = 17;
                    detp.tpintegra = 1;
                    detp.cnpj = "03106213000190";
                    detp.caut = "999999";
                    detp.tband = 99;
                }
                if (pagamento.Texto("Sigla").equals("CRD"))
                {
                    detp.tpag = 3;
                    detp.tpintegra = 1;
                    detp.cnpj = "03106213000190";
                    detp.caut = "999999";
                    detp.tband = 99;
                }
                if (pagamento.Texto("Sigla").equals("CDB"))
                {
                    detp.tpag = 4;
                    detp.tpintegra = 1;
                    detp.cnpj = "03106213000190";
                    detp.caut = "999999";
                    detp.tband = 99;
                }
                // A PRZ row also adds a duplicata with the row's Valor and Vencto, and the first
                // one creates cobr. Two PRZ rows therefore give one cobr holding two dup entries,
                // each with an empty ndup.
                if (pagamento.Texto("Sigla").equals("PRZ"))
                {
                    detp.tpag = 5;
                    if (nfe.cobr == null)
                    {
                        nfe.cobr = new NFCobranca();
                        nfe.cobr.dup = new ArrayList<>();
                    }
                    dupl = new NFDuplicata();
                    dupl.vdup = pagamento.Duplo("Valor");
                    dupl.dvenc = pagamento.DataHora("Vencto");
                    dupl.ndup = "";
                    nfe.cobr.dup.add(dupl);
                }
                // vpag is set on every row whatever the sigla, and vtroco stays 0, so the amounts
                // are sent exactly as the receivables hold them.
                detp.vpag = pagamento.Duplo("Valor");
                nfe.pag.detpagto.add(detp);
            }

            nfe.ide = new NFIde();
            // The number is one more than the highest Nota already stored for this series,
            // pub.mesa: with notes up to 41 stored, this note is 42. When the query fails or finds
            // nothing, numbering starts at 1. The new row is only written at the end of a
            // successful run.
            int ultnum = 1;
            Sql ultima = new Sql("SELECT Nota FROM nfceemitidas WHERE Serie = " + pub.mesa + " ORDER BY Nota DESC LIMIT 0,1;");
            if (ultima.OK())
                if (!ultima.Vazio())
                {
                    ultnum = Integer.parseInt(ultima.Texto("Nota"));
                    ultnum ++;
                }
            nfe.ide.nnf = ultnum;
            // pub.ultnota is set before sending, so it holds this number even when authorization
            // later fails.
            pub.ultnota = ultnum;
            nfe.ide.cuf = pub.CodigoUF(empresa.Texto("UF"));
            // cnf is the literal 25 followed by nnf formatted with the pattern 000000. It is
            // reused at the end of idLote.
            nfe.ide.cnf = "25" + pub.format(nfe.ide.nnf, "000000");
            nfe.ide.indpag = "0";
            // indpag becomes 1 when at least one PRZ payment created cobr, otherwise it stays 0.
            if (nfe.cobr != null) nfe.ide.indpag = "1";
            nfe.ide.mod = 65;
            // serie is parsed from pub.mesa. A non-numeric value throws here and ends the run
            // through the catch at the bottom, which shows the exception message.
            nfe.ide.serie = Integer.parseInt(pub.mesa);
            // Emission and exit times are both the current moment, taken separately.
            nfe.ide.dhemi = new Date();
            nfe.ide.dhsaient = new Date();
            nfe.ide.tpnf = "1";
            nfe.ide.iddest = "1";
            if (local.equals("FO")) nfe.ide.iddest = "2";
            nfe.ide.cmunfg = empresa.Inteiro("CodCidade");
            nfe.ide.tpimp = "4";
            nfe.ide.tpemis = "1";
            nfe.ide.cdv = 0;
            // The environment follows modo, which also selects the web-service address columns:
            // "1" in production, "2" in homologation.
            nfe.ide.tpamb = modo.equals("Producao") ? "1" : "2";
            nfe.ide.finnfe = "1";
            nfe.ide.indfinal = "1";
            nfe.ide.indpres = "1";
            nfe.ide.procemi = "0";
            nfe.ide.dhcont = "";

            // The access key is generated from ide and the emitter CNPJ once every ide field above
            // is set. It is then used for the signature id, the QR code, the receipt and the
            // stored ID column, so ide must not change after this line.
            nfe.chave = nfe.ide.GerarChave(empresa.Texto("CNPJ"));
            nfe.total = new NFTotal();
            // Totals are summed from the finished item list, so this must come after every
            // Calcular call in the item loop.
            nfe.total.Somar(nfe.det);

            // cobr is cleared here, after indpag has already been derived from it.
            nfe.cobr = null;
            nfe.infresptec = new NFResponsavel();
            nfe.infadic = new NFInformacoes();
            nfe.infadic.infcpl = "Emitida por app";
            nfe.transp = new NFTransporte();
            nfe.transp.modfrete = 9;

            // The prolog is added before signing. pub.XMLAssinar gets the element name infNFe and
            // the id made of NFe plus the key, and it signals failure with an empty result and the
            // reason in pub.merro.
            String xml = nfe.xmlout();
            xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml;
            xml = pub.XMLAssinar(contexto, xml, "infNFe", "NFe" + nfe.chave, empresa);

            if (xml.isEmpty())
                {
                    pub.Aviso(contexto, "Assinar:" + pub.merro);
                    return false;
                }

            // Everything before the first <NFe is dropped, the prolog included, and every line
            // feed is removed. If <NFe is absent, indexOf gives -1, substring throws and the catch
            // reports it.
            int posicao = xml.indexOf("<NFe");
            xml = xml.substring(posicao);
            xml = xml.replaceAll("\n", "");

            // Hash do QR Code: SHA-1 dos parâmetros concatenados ao CSC
            String sHash    = nfe.chave + "|2|" + nfe.ide.tpamb + "|" + String.valueOf(idtoken);
            // The SHA-1 digest is 20 bytes. %02x writes each as two lowercase hex digits and
            // treats negatives as unsigned, so 0x0A gives 0a and -1 gives ff, 40 characters in
            // all.
            MessageDigest md= MessageDigest.getInstance("SHA-1");
            sHash          += token;
            byte[] result   = md.digest(sHash.getBytes());
            StringBuilder sb= new StringBuilder();
            for (byte b : result)
                sb.append(String.format("%02x", b));
            sHash = sb.toString();
            // The QR parameters repeat the hashed fields without the CSC and end with the hex
            // hash, all separated by vertical bars.
            String qrcode = nfe.chave + "|2|" + nfe.ide.tpamb + "|" + String.valueOf(idtoken) + "|" + sHash;

            // The QR-code base address is looked up by the branch's UF, escaped with sqlTexto.
            // Model 65 and operation QRCode narrow it to one kind of address.
            Sql enderecos = new Sql("SELECT * FROM enderecosws WHERE Modelo = 65 AND UF = '" + sqlTexto(empresa.Texto("UF")) + "' AND Operacao = 'QRCode';");
            if (!enderecos.OK())
            {
                pub.Aviso(contexto, "WS: " + enderecos.Erro());
                return false;
            }
            if (enderecos.Vazio())
            {
                pub.Aviso(contexto, "WS: Não achou QRCode...");
                return false;
            }
            // The QR code URL and urlchave both come from the column of modo, the note's
            // environment.
            String endereco = enderecos.Texto(modo);
            // urlQrCode keeps the plain address for the printed code. The copy placed in the XML
            // is wrapped in CDATA, so the characters of the URL are not parsed as markup.
            String urlQrCode = endereco + "?p=" + qrcode;
            qrcode = "<![CDATA[" + endereco + "?p=" + qrcode + "]]>";
            NFInfSuplementar infsup = new NFInfSuplementar();
            infsup.qrcode    = qrcode;
            infsup.urlchave  = endereco;
            // infsup.xmlout turns the QR block into its XML text, which reuses the qrcode
            // variable.
            qrcode = infsup.xmlout();

            // The + 9 skips the nine characters of </infNFe>, so the QR block lands right after
            // the infNFe element and before whatever the signed text carries next.
            posicao = xml.indexOf("</infNFe>") + 9;
            String xmlassinado = xml.substring(0, posicao) + qrcode + xml.substring(posicao);

            // idLote is a leading 0, the current date formatted as yyyydd, and cnf. indSinc 1 asks
            // for synchronous processing, which is why the reply is expected to carry protNFe
            // directly.
            String lote = "0" + pub.FormataData(new Date(), "yyyydd") + nfe.ide.cnf;
            xml    = "<enviNFe  xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><idLote>" + lote + "</idLote><indSinc>1</indSinc>" + xmlassinado + "</enviNFe>";
            // The authorization address comes from the same table with operation Autorizacao. An
            // empty column for the current modo is refused before anything is sent.
            Sql autorizacao = new Sql("SELECT * FROM enderecosws WHERE Modelo = 65 AND UF = '" + sqlTexto(empresa.Texto("UF")) + "' AND Operacao = 'Autorizacao';");
            if (!autorizacao.OK())
            {
                pub.Aviso(contexto, "WS: " + autorizacao.Erro());
                return false;
            }
            if (autorizacao.Vazio())
            {
                pub.Aviso(contexto, "WS: Não achou Autorizacao...");
                return false;
            }
            endereco = autorizacao.Texto(modo);
            if (endereco.isEmpty())
            {
                pub.Aviso(contexto, "WS: Endereco de Autorizacao vazio...");
                return false;
            }
            // The batch replaces the ##xml## marker in the envelope template and is posted with
            // the operation text from Textos. pub.XMLEnviar signals failure with an empty result
            // and the reason in pub.merro.
            xml = Textos.envelopeenvio.replace("##xml##", xml);
            xml     = pub.XMLEnviar(contexto, endereco, xml, Textos.operacaosenvio, empresa);
            if (xml.isEmpty())
                {
                    pub.Aviso(contexto, "Envio:" + pub.merro);
                    return false;
                }
            // ProcessarRetorno returns the protNFe fragment when the status is 100. Otherwise it
            // returns an empty string and puts the message in erroretorno. It also sets protocolo,
            // which the print and the insert below read.
            xml = ProcessarRetorno(xml);
            if (xml.isEmpty())
                {
                    pub.Aviso(contexto, erroretorno);
                    return false;
                }

            // The stored document is the signed NFe with its QR block, followed by the protNFe
            // fragment, all inside nfeProc.
            xml      =  "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\">" + xmlassinado + xml + "</nfeProc>";
            nfe.xmlcompleto = xml;
            // Printing comes before the insert, and its errors do not stop the run. ImprimirNFCe
            // reports them itself and returns nothing, so the note is still recorded.
            ImprimirNFCe(contexto, nfe, protocolo, urlQrCode, empresa);
            // The row stores the note number, the date, the sale, the customer of the current sale
            // row, the key, the protocol and the full XML, with status Autorizada. Text values
            // pass through sqlTexto, while the series goes in as pub.mesa without quotes.
            if (!pub.APIExec("INSERT INTO nfceemitidas (Nota, DataEmissao, Pedido, Cliente, ID, Protocolo, Situacao, Motivo, XML, XMLCancelamento, XMLCCe, Serie, Filial) VALUES (" + String.valueOf(nfe.ide.nnf) + ", '" + pub.FormataData(new Date(), "yyyy-MM-dd") + "', " + String.valueOf(pedido) + ", " + String.valueOf(venda.Longo("Cliente")) +", '" + sqlTexto(nfe.chave) + "', '" + sqlTexto(protocolo) + "', 'Autorizada', '', '" + sqlTexto(nfe.xmlcompleto) + "', '', '', " + pub.mesa + ", 1);"))
            {
                pub.Aviso(contexto, "Gravar: " + pub.merro);
                return false;
            }

            return true;
        }
        catch (Exception ex)
        {
            // Any exception from the steps above, such as parsing, substring bounds or hashing, is
            // shown by its message and ends the run with false at whatever step it happened.
            pub.Aviso(contexto, ex.getMessage());
            return false;
        }
    }
    /**
     * Returns true only when no problem was recorded; validacoes is reset on entry and gets one
     * line per problem. Under model 65, customer 1 is refused at once with no message, and only
     * the CPF/CNPJ is checked. Any other model also checks the IE against the customer's UF and a
     * complete address with an IBGE city code; model 55 additionally needs a name.
     */
    public static boolean ValidarCliente(Sql cli, int modelo)
    {
        validacoes = "";
        try
        {
            if ((modelo == 65) && (cli.Inteiro("Cliente") == 1)) return false;
            // An empty document adds two messages: not informed here, and CNPJ inválido below,
            // since its length is not 11.
            if (cli.Texto("CPFCNPJ").trim().isEmpty())  validacoes = validacoes + "CNPJ/CPF não informado.\n";
            // The trimmed length decides the check: exactly 11 characters are checked as a CPF,
            // any other length as a CNPJ. isCNPJ itself refuses any length other than 14.
            if (cli.Texto("CPFCNPJ").trim().length() == 11)
            {
                if (!isCPF(cli.Texto("CPFCNPJ"))) validacoes = validacoes + "CPF inválido.\n";
            }
            else
            {
                if (!isCNPJ(cli.Texto("CPFCNPJ"))) validacoes = validacoes + "CNPJ inválido.\n";
            }
            if ((cli.Texto("Nome").trim().isEmpty()) && (modelo == 55)) validacoes = validacoes + "Nome do cliente vazio.\n";
            if (modelo == 65)
            {
                return validacoes.isEmpty();
            }
            // When isIE fails to parse, it appends its own exception text to validacoes before
            // this line adds IE inválido, so a malformed IE can add two lines.
            if (!isIE(cli.Texto("RGIEST"), cli.Texto("UF"))) validacoes = validacoes + "IE inválido.\n";
            if (cli.Texto("Endereco").trim().isEmpty()) validacoes = validacoes + "Logradouro não informado.\n";
            if (cli.Texto("Numero").trim().isEmpty()) validacoes = validacoes + "Número não informado.\n";
            if (cli.Texto("Bairro").trim().isEmpty()) validacoes = validacoes + "Bairro não informado.\n";
            if (cli.Texto("Cidade").trim().isEmpty()) validacoes = validacoes + "Cidade não informada.\n";
            if (cli.Texto("UF").trim().isEmpty()) validacoes = validacoes + "UF não informada.\n";
            if (cli.Inteiro("CodCidade") == 0) validacoes = validacoes + "Código IBGE não informado.\n";
            if (!validacoes.isEmpty()) return false;
        }
        catch(Exception ex)
        {
            // An error while reading the row is recorded as a message and counts as invalid.
            validacoes = validacoes + ex.getMessage() + "\n";
            return false;
        }
        return true;
    }
    /**
     * Checks the two modulo-11 check digits of a 14-character CNPJ. Null, any other length and
     * strings of one repeated digit are refused before the arithmetic. No punctuation is stripped,
     * so a formatted value with dots, slash and dash fails the length test.
     */
    public static boolean isCNPJ(String cnpj)
    {
        if (cnpj == null || cnpj.length() != 14 || cnpj.matches("(\\d)\\1{13}")) return false;

        try {
            int[] pesos1 = {5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
            int[] pesos2 = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

            int soma1 = 0, soma2 = 0;
            // pesos2 is pesos1 with 6 added in front, so both sums share one pass over the first
            // 12 digits. The first check digit then joins soma2 with the last weight, 2.
            for (int i = 0; i < 12; i++) {
                int num = Character.getNumericValue(cnpj.charAt(i));
                soma1 += num * pesos1[i];
                soma2 += num * pesos2[i];
            }

            // A remainder below 2 gives 0, and any other r gives 11 - r. soma1 = 102 leaves 3 and
            // gives 8; soma1 = 100 leaves 1 and gives 0.
            int dv1 = soma1 % 11;
            dv1 = (dv1 < 2) ? 0 : (11 - dv1);

            soma2 += dv1 * pesos2[12];
            int dv2 = soma2 % 11;
            dv2 = (dv2 < 2) ? 0 : (11 - dv2);

            return (dv1 == Character.getNumericValue(cnpj.charAt(12)) &&
                    dv2 == Character.getNumericValue(cnpj.charAt(13)));
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Checks the two modulo-11 check digits of an 11-character CPF. Null, any other length and
     * strings of one repeated digit are refused before the arithmetic.
     */
    public static boolean isCPF(String cpf)
    {
        if (cpf == null || cpf.length() != 11 || cpf.matches("(\\d)\\1{10}")) return false;
        try {
            int soma1 = 0, soma2 = 0;
            // soma1 weights the first nine digits 10 down to 2, and soma2 weights them 11 down to
            // 3. The first check digit is added to soma2 afterwards with weight 2.
            for (int i = 0; i < 9; i++) {
                int num = Character.getNumericValue(cpf.charAt(i));
                soma1 += num * (10 - i);
                soma2 += num * (11 - i);
            }

            // Example: soma1 = 295 leaves 9 and gives 2. With that digit, soma2 = 343 becomes 347,
            // which leaves 6 and gives 5.
            int dv1 = soma1 % 11;
            dv1 = (dv1 < 2) ? 0 : (11 - dv1);

            int dv2 = (soma2 + dv1 * 2) % 11;
            dv2 = (dv2 < 2) ? 0 : (11 - dv2);

            return (dv1 == Character.getNumericValue(cpf.charAt(9)) &&
                    dv2 == Character.getNumericValue(cpf.charAt(10)));
        } catch (Exception e) {
            return false;
        }
    }
    // Valida a inscrição estadual conforme a regra de cada UF
    public static boolean isIE(String ie, String UF)
    {
        String strBase, strBase2, strDigito1, strDigito2;
        int    intPeso, intValor, intPos, intResto, intSoma, intDig;
        int d01, d02, d03, d04, d05, d06, d07, d08, d09, d10, d11, dv01, dv02, ds, ds1, aux1, aux2, aux11, aux21, digverificador1, digverificador2;
        String baseStr, subStr, digito1, digito2;
        // Each branch pads the value with zeros and cuts it to the UF's length, then recomputes
        // the check digit or digits. Most branches compare the rebuilt string with the input as a
        // whole, so only a value of exactly the right length and all digits can pass; AC, MT and
        // RO compare only the digits. Any parsing failure appends its message to validacoes and
        // returns false.
        try
        {
            if       ("AC".equals(UF))
            {
                // AC: 13 digits that must begin with 01. The first digit weights the eleven base
                // digits 4,3,2,9,8,7,6,5,4,3,2; the second uses 5,4,3,2,9,8,7,6,5,4,3 plus the
                // first digit times 2. aux2 is the sum modulo 11 written out, and 11 - aux2 of 10
                // or 11 becomes 0: ds = 100 leaves 1, giving 10 and so 0.
                strBase = (ie.trim() + "000000000").substring(0, 13);

                d01 = Integer.parseInt(strBase.substring(0,1));
                d02 = Integer.parseInt(strBase.substring(1,2));
                d03 = Integer.parseInt(strBase.substring(2,3));
                d04 = Integer.parseInt(strBase.substring(3,4));
                d05 = Integer.parseInt(strBase.substring(4,5));
                d06 = Integer.parseInt(strBase.substring(5,6));
                d07 = Integer.parseInt(strBase.substring(6,7));
                d08 = Integer.parseInt(strBase.substring(7,8));
                d09 = Integer.parseInt(strBase.substring(8,9));
                d10 = Integer.parseInt(strBase.substring(9,10));
                d11 = Integer.parseInt(strBase.substring(10,11));
                dv01 = Integer.parseInt(strBase.substring(11,12));
                dv02 = Integer.parseInt(strBase.substring(12,13));

                if ((d01 == 0) && (d02 == 1))
                {
                    ds = d01 * 4 + d02 * 3 + d03 * 2 + d04 * 9 + d05 * 8 + d06 * 7 + d07 * 6 + d08 * 5 + d09 * 4 + d10 * 3 + d11 * 2;
                    aux1 = ds / 11 * 11;
                    aux2 = ds - aux1;
                    digverificador1 = 11 - aux2;
                    if ((digverificador1 == 10) || (digverificador1 == 11)) digverificador1 = 0;

                    ds1 = d01 * 5 + d02 * 4 + d03 * 3 + d04 * 2 + d05 * 9 + d06 * 8 + d07 * 7 + d08 * 6 + d09 * 5 + d10 * 4 + d11 * 3 + digverificador1 * 2;
                    aux11 = ds1 / 11 * 11;
                    aux21 = ds1 - aux11;
                    digverificador2 = 11 - aux21;
                    if ((digverificador2 == 10) || (digverificador2 == 11)) digverificador2 = 0;

                    return (digverificador1 == dv01) && (digverificador2 == dv02);
                }
                return false;
            }
            else if ("AL".equals(UF))
            {
                // AL: 9 digits starting with 24, the first eight weighted 9 down to 2. The digit
                // is (sum × 10) % 11, with 10 becoming 0: a sum of 120 gives 1200 % 11 = 1.
                strBase = ie.trim() + "000000000";
                strBase = strBase.substring(0, 9);
                if (!(strBase.substring(0, 2).equals("24"))) return false;
                intSoma = 0;
                for (intPos = 1; intPos <= 8; intPos++)
                {
                    intValor = Integer.parseInt(strBase.substring(intPos - 1, intPos));
                    intSoma += (10 - intPos) * intValor;
                }
                intResto = (intSoma * 10) % 11;
                strDigito1 = "0";
                if (intResto != 10) strDigito1 = String.valueOf(intResto);
                strBase = strBase.substring(0, 8) + strDigito1;
                return strBase.equals(ie);
            }
            else if ("AM".equals(UF))
            {
                // AM: 9 digits with weights 9 down to 2. A sum below 11 gives 11 minus the sum, so
                // a sum of 5 gives 6. Otherwise a remainder of 0 or 1 gives 0 and any other r
                // gives 11 - r, so a sum of 100 leaves 1 and gives 0.
                strBase = ie;
                strBase = strBase.trim() + "000000000";
                strBase = strBase.substring(0, 9);
                intSoma = 0;
                for (intPos = 1; intPos <= 8; intPos++)
                {
                    intValor = Integer.parseInt(strBase.substring(intPos - 1, intPos));
                    intSoma += (10 - intPos) * intValor;
                }
                if (intSoma < 11) strDigito1 = String.valueOf(11 - intSoma);
                else
                {
                    strDigito1 = "0";
                    intResto = intSoma % 11;
                    if (intResto >= 2) strDigito1 = String.valueOf(11 - intResto);
                }
                strBase = strBase.substring(0, 8) + strDigito1;
                return strBase.equals(ie);
            }
            else if ("AP".equals(UF))
            {
                // AP: 9 digits starting with 03. The first eight digits, read as a number, choose
                // the sum's starting value and the digit used when 11 - r is 11. From 3000001 to
                // 3017000 these are 5 and 0; from 3017001 to 3019022, 9 and 1; from 3019023
                // upward, 0 and 0. Lower numbers are refused. For 3018000 with remainder 0 the
                // digit is 1, and 11 - r of 10 becomes 0.
                strBase = ie;
                strBase = strBase.trim() + "000000000";
                strBase = strBase.substring(0, 9);
                if (!strBase.substring(0, 2).equals("03")) return false;
                int intNumero = Integer.parseInt(strBase.substring(0, 8));
                if ((intNumero >= 3000001) && (intNumero <= 3017000))
                {
                    intPeso = 5;
                    intDig  = 0;
                }
                else if ((intNumero >= 3017001) && (intNumero <= 3019022))
                {
                    intPeso = 9;
                    intDig  = 1;
                }
                else if (intNumero >= 3019023)
                {
                    intPeso = 0;
                    intDig  = 0;
                }
                else return false;
                intSoma = intPeso;
                for (intPos = 1; intPos <= 8; intPos++)
                {
                    intValor = Integer.parseInt(strBase.substring(intPos - 1, intPos));
                    intSoma += (10 - intPos) * intValor;
                }
                intResto = intSoma % 11;
                intValor = 11 - intResto;
                if      (intValor == 10) intValor = 0;
                else if (intValor == 11) intValor = intDig;
                strDigito1 = String.valueOf(intValor);
                strBase = strBase.substring(0, 8) + strDigito1;
                return strBase.equals(ie);
            }
            else if ("BA".equals(UF))
            {
                // BA: 8 digits. Weights are 7 down to 2 over the six base digits, then 8 down to 2
                // once the second check digit is appended. A first digit of 0 to 5 or 8 uses
                // modulo 10: remainder 0 gives 0, else 10 - r, so a sum of 73 gives 7. A first
                // digit of 6, 7 or 9 uses modulo 11, where a remainder under 2 gives 0.
                strBase = ie;
                strBase = strBase.trim() + "00000000";
                strBase = strBase.substring(0, 8);
                String primeiroDigito = strBase.substring(0, 1);
                boolean usaModulo10 = "0123458".contains(primeiroDigito);
                // O segundo dígito é calculado primeiro e entra no cálculo do primeiro
                if (usaModulo10)
                {
                    intSoma = 0;
                    for (intPos = 1; intPos <= 6; intPos++)
                    {
                        intValor = Integer.parseInt(strBase.substring(intPos - 1, intPos));
                        intSoma += (8 - intPos) * intValor;
                    }
                    intResto = intSoma % 10;
                    if (intResto == 0) strDigito2 = "0";
                    else strDigito2 = String.valueOf(10 - intResto);
                    strBase2 = strBase.substring(0, 6) + strDigito2;
                    intSoma = 0;
                    for (intPos = 1; intPos <= 7; intPos++)
                    {
                        intValor = Integer.parseInt(strBase2.substring(intPos - 1, intPos));
                        intSoma += (9 - intPos) * intValor;
                    }
                    strDigito1 = "0";
                    intResto = intSoma % 10;
                    if (intResto != 0) strDigito1 = String.valueOf(10 - intResto);
                }
                else
                {
                    intSoma = 0;
                    for (intPos = 1; intPos <= 6; intPos++)
                    {
                        intValor = Integer.parseInt(strBase.substring(intPos - 1, intPos));
                        intSoma += (8 - intPos) * intValor;
                    }
                    intResto = intSoma % 11;
                    if (intResto < 2) strDigito2 = "0";
                    else strDigito2 = String.valueOf(11 - intResto);
                    strBase2 = strBase.substring(0, 6) + strDigito2;
                    intSoma = 0;
                    for (intPos = 1; intPos <= 7; intPos++)
                    {
                        intValor = Integer.parseInt(strBase2.substring(intPos - 1, intPos));
                        intSoma += (9 - intPos) * intValor;
                    }
                    strDigito1 = "0";
                    intResto = intSoma % 11;
                    if (intResto >= 2) strDigito1 = String.valueOf(11 - intResto);
                }
                strBase = strBase.substring(0, 6) + strDigito1 + strDigito2;
                return strBase.equals(ie);
            }
            else if ("CE".equals(UF))
            {
                // CE: 9 digits with weights 9 down to 2. When 11 - r exceeds 9 it becomes 0, so
                // remainders 0 and 1 both give 0.
                baseStr = ie.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                int soma = 0;
                for (int i = 0; i < 8; i++) {
                    int digito = Integer.parseInt(subStr.substring(i, i + 1));
                    soma += digito * (9 - i);
                }
                int resto = soma % 11;
                int digitoVerificador = 11 - resto;
                digitoVerificador = digitoVerificador > 9 ? 0 : digitoVerificador;
                return (subStr.substring(0, 8) + digitoVerificador).equals(ie);
            }
            else if ("DF".equals(UF))
            {
                // DF: 13 digits starting with 07. The first check digit weights the first eleven
                // digits from the right 2,3,...,9 and then 2,3,4. The second repeats this over
                // those eleven plus the first check digit. A remainder under 2 gives 0, else 11 -
                // r.
                baseStr = ie;
                baseStr = baseStr.trim() + "0000000000000";
                baseStr = baseStr.substring(0, 13);
                if (!baseStr.substring(0, 2).equals("07")) return false;
                int m = 2;
                int soma = 0;
                for (int i = 10; i >= 0; i--)
                {
                    soma += Integer.parseInt(String.valueOf(baseStr.charAt(i))) * m;
                    m = m == 9 ? 2 : m + 1;
                }
                int digAux = soma % 11;
                digito1 = (digAux < 2) ? "0" : String.valueOf(11 - digAux);
                baseStr = baseStr.substring(0, 11) + digito1;
                m = 2;
                soma = 0;
                for (int i = 11; i >= 0; i--)
                {
                    soma += Integer.parseInt(String.valueOf(baseStr.charAt(i))) * m;
                    m = m == 9 ? 2 : m + 1;
                }
                digAux = soma % 11;
                digito2 = (digAux >= 2) ? String.valueOf(11 - digAux) : "0";
                return (baseStr.substring(0, 12) + digito2).equals(ie);
            }
            else if ("ES".equals(UF))
            {
                // ES: 9 digits, the first eight weighted 9 down to 2. A remainder of 0 or 1 gives
                // 0, otherwise 11 - r.
                baseStr = ie;
                baseStr = baseStr.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    int valor = Integer.parseInt(subStr.substring(i, i + 1));
                    soma += valor * (9 - i);
                }
                int digAux = soma % 11;
                int d1 = (digAux < 2) ? 0 : 11 - digAux;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("GO".equals(UF))
            {
                // GO: 9 digits starting with 10, 11 or 15, weights 9 down to 2. Remainder 0 gives
                // 0, and remainders 2 to 10 give 11 - r. Remainder 1 gives 1 only when the eight
                // base digits, read as a number, lie between 10103105 and 10119997; otherwise it
                // gives 0.
                baseStr = ie;
                baseStr = baseStr.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                String prefixo = subStr.substring(0, 2);
                if (!("10".equals(prefixo) || "11".equals(prefixo) || "15".equals(prefixo))) return false;
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    soma += Integer.parseInt(subStr.substring(i, i + 1)) * (9 - i);
                }
                int digAux = soma % 11;
                int d1 = 0;
                if      (digAux == 0) d1 = 0;
                else if (digAux != 1) d1 = 11 - digAux;
                else if (digAux == 1)
                {
                    int numAux = Integer.parseInt(subStr.substring(0, 8));
                    d1 = (numAux >= 10103105 && numAux <= 10119997) ? 1 : 0;
                }
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("MA".equals(UF))
            {
                // MA: 9 digits starting with 12, with the same weights and remainder rule as ES.
                baseStr = ie;
                baseStr = baseStr.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                if (!subStr.substring(0, 2).equals("12")) return false;
                int soma = 0;
                for (int i = 0; i < 8; i++) {
                    soma += Integer.parseInt(subStr.substring(i, i + 1)) * (9 - i);
                }
                int digAux = soma % 11;
                int d1 = (digAux < 2) ? 0 : 11 - digAux;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("MS".equals(UF))
            {
                // MS: 9 digits starting with 28. 9 + 1 - intPos gives weight 9 to the first digit
                // down to 2 for the eighth; a remainder under 2 gives 0.
                strBase = ie;
                strBase = strBase.trim() + "000000000";
                strBase = strBase.substring(0, 9);
                if (!strBase.substring(0, 2).equals("28")) return false;
                intSoma = 0;
                for (intPos = 1; intPos <= 8; intPos++)
                {
                    intValor = Integer.parseInt(strBase.substring(intPos - 1, intPos));
                    intValor = intValor * (9 + 1 - intPos);
                    intSoma += intValor;
                }
                intResto = intSoma % 11;
                strDigito1 = "0";
                if (intResto >= 2) strDigito1 = String.valueOf(11 - intResto);
                strBase = strBase.substring(0, 8) + strDigito1;
                if (strBase.equals(ie)) return true;
                else return false;
            }
            else if ("MT".equals(UF))
            {
                // MT: String.format right-aligns the untrimmed value in 11 places and the spaces
                // become zeros, so a 9-digit value gains two leading zeros; a longer one is cut to
                // 11. Only the eleventh character is compared, with a digit from weights
                // 3,2,9,8,7,6,5,4,3,2 where a remainder of 0 or 1 gives 0.
                baseStr = String.format("%11s", ie).replace(' ', '0');
                baseStr = baseStr.substring(0, 11);
                int[] pesos = {3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
                int soma = 0;
                for (int i = 0; i < 10; i++)
                {
                    soma += Integer.parseInt(String.valueOf(baseStr.charAt(i))) * pesos[i];
                }
                int resto = soma % 11;
                int digitoVerificador;
                if (resto == 0 || resto == 1) digitoVerificador = 0;
                else digitoVerificador = 11 - resto;
                int digAux = Integer.parseInt(String.valueOf(baseStr.charAt(10)));
                return digAux == digitoVerificador;
            }
            else if ("MG".equals(UF))
            {
                // MG: 13 digits. A 0 is inserted after the first three, giving twelve digits
                // weighted 1,2,1,2 from the left; m flips before each use, so the first weight is
                // 1. A two-digit product counts as the sum of its digits: 7 × 2 = 14 counts 5. The
                // first check digit is the distance to the next multiple of ten: 37 gives 3, 40
                // gives 0.
                baseStr = ie;
                baseStr = baseStr.trim() + "0000000000000";
                baseStr = baseStr.substring(0, 13);
                subStr = baseStr.substring(0, 3) + "0" + baseStr.substring(3, 11);
                int soma = 0;
                int m = 2;
                int digAux;
                for (int i = 0; i < 12; i++)
                {
                    digAux = Integer.parseInt(subStr.substring(i, i + 1));
                    m = m == 2 ? 1 : 2;
                    digAux = digAux * m;
                    if (digAux > 9) {
                        String produtoStr = String.valueOf(digAux);
                        digAux = Integer.parseInt(produtoStr.substring(0, 1)) + Integer.parseInt(produtoStr.substring(1, 2));
                    }
                    soma += digAux;
                }
                int proximaDezena = soma;
                while ((proximaDezena % 10) != 0) {
                    proximaDezena += 1;
                }
                digAux = proximaDezena - soma;
                digito1 = String.valueOf(digAux);
                // The second digit covers the first eleven digits plus the first check digit,
                // weighted from the right 2 through 11 and then 2, 3. A remainder under 2 gives 0,
                // and all 13 rebuilt characters must equal the input.
                baseStr = baseStr.substring(0, 11) + digito1;
                soma = 0;
                m = 2;
                for (int i = 11; i >= 0; i--)
                {
                    digAux = (Integer.parseInt(String.valueOf(baseStr.charAt(i))) * m);
                    soma += digAux;

                    m = m == 11 ? 2 : m + 1;
                }
                digAux = soma % 11;
                digito2 = "0";
                if (digAux >= 2) digito2 = String.valueOf(11 - digAux);
                baseStr = baseStr + digito2;
                if (baseStr.equals(ie)) return true;
                else return false;
            }
            else if ("PA".equals(UF))
            {
                // PA: 9 digits starting with 15, with the same weights and remainder rule as ES.
                baseStr = ie;
                baseStr = baseStr.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                String prefixo = subStr.substring(0, 2);
                if (!prefixo.equals("15")) return false;
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    soma += Integer.parseInt(subStr.substring(i, i + 1)) * (9 - i);
                }
                int digAux = soma % 11;
                int d1 = 0;
                if (digAux >= 2) d1 = 11 - digAux;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("PB".equals(UF))
            {
                // PB: 9 digits with the same rule as CE, so remainders 0 and 1 both give 0.
                baseStr = ie;
                baseStr = baseStr.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    int valor = Integer.parseInt(subStr.substring(i, i + 1));
                    soma += valor * (9 - i);
                }
                int digAux = soma % 11;
                int d1 = 11 - digAux;
                d1 = d1 > 9 ? 0 : d1;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("PE".equals(UF))
            {
                // PE: 9 digits. The first check digit weights the first seven digits 2 to 8 from
                // the right. The second weights the input's first eight characters 2 to 9 from the
                // right, so it reads the input's own eighth digit, which the comparison also
                // requires to equal the first check digit. In both, a remainder of 0 or 1 gives 0.
                baseStr = ie.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                int m = 2;
                int soma = 0;
                for (int i = 6; i >= 0; i--)
                {
                    soma += (Integer.parseInt(String.valueOf(subStr.charAt(i))) * (m++));
                }
                int digAux = soma % 11;
                int d1 = digAux != 0 && digAux != 1 ? 11 - digAux : 0;
                m = 2;
                soma = 0;
                for (int i = 7; i >= 0; i--)
                {
                    soma += (Integer.parseInt(String.valueOf(subStr.charAt(i))) * (m++));
                }
                digAux = soma % 11;
                int d2 = digAux != 0 && digAux != 1 ? 11 - digAux : 0;
                return (subStr.substring(0, 7) + d1 + d2).equals(ie);
            }
            else if ("PI".equals(UF))
            {
                // PI: 9 digits with the same weights and remainder rule as ES.
                baseStr = ie;
                baseStr = baseStr.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    soma += Integer.parseInt(subStr.substring(i, i + 1)) * (9 - i);
                }
                int digAux = soma % 11;
                int d1 = 0;
                if (digAux >= 2) d1 = 11 - digAux;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("PR".equals(UF))
            {
                // PR: 10 digits, with weights running from the right and wrapping from 7 back to
                // 2. The first check digit uses 2,3,4,5,6,7,2,3 over the first eight digits. The
                // second uses 2,3,4,5,6,7,2,3,4 over those eight plus the first check digit. A
                // remainder under 2 gives 0, else 11 - r.
                strBase = ie;
                strBase = strBase.trim() + "0000000000";
                strBase = strBase.substring(0, 10);
                intSoma = 0;
                intPeso = 2;
                for (intPos = 9 - 1; intPos >= 1; intPos--)
                {
                    intValor = Integer.parseInt(strBase.substring(intPos - 1, intPos));
                    intValor = intValor * intPeso;
                    intSoma += intValor;
                    intPeso++;
                    if (intPeso > 7) intPeso = 2;
                }
                intResto = intSoma % 11;
                strDigito1 = "0";
                if (intResto >= 2) strDigito1 = String.valueOf(11 - intResto);
                strDigito1 = strDigito1.substring(strDigito1.length() - 1);
                strBase = strBase.substring(0, 8) + strDigito1;
                intSoma = 0;
                intPeso = 2;
                for (intPos = 10 - 1; intPos >= 1; intPos--)
                {
                    intValor = Integer.parseInt(strBase.substring(intPos - 1, intPos));
                    intValor = intValor * intPeso;
                    intSoma += intValor;
                    intPeso++;
                    if (intPeso > 7) intPeso = 2;
                }
                intResto = intSoma % 11;
                strDigito2 = "0";
                if (intResto >= 2) strDigito2 = String.valueOf(11 - intResto);
                strDigito2 = strDigito2.substring(strDigito2.length() - 1);
                strBase    = strBase + strDigito2;
                if (strBase.equals(ie)) return true;
                else return false;
            }
            else if ("RJ".equals(UF))
            {
                // RJ: 8 digits. The first seven are weighted from the right 2 to 7, then 2 again
                // for the leftmost; a remainder under 2 gives 0, else 11 - r.
                baseStr = ie.trim() + "00000000";
                subStr = baseStr.substring(0, 8);
                int soma = 0;
                int m = 2;
                for (int i = 6; i >= 0; i--)
                {
                    soma += Integer.parseInt(String.valueOf(subStr.charAt(i))) * m;
                    m = m == 7 ? 2 : m + 1;
                }
                int resto = soma % 11;
                int d1 = resto < 2 ? 0 : 11 - resto;
                return (subStr.substring(0, 7) + d1).equals(ie);
            }
            else if ("RN".equals(UF))
            {
                // RN: 9 digits starting with 20, weights 9 down to 2. As in AL, the digit is (sum
                // × 10) % 11, with 10 becoming 0.
                baseStr = ie.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                if (!subStr.substring(0, 2).equals("20")) return false;
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    soma += Integer.parseInt(String.valueOf(subStr.charAt(i))) * (10 - (i + 1));
                }
                int resto = (soma * 10) % 11;
                int d1 = resto <= 9 ? resto : 0;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("RO".equals(UF))
            {
                // RO: 14 digits, the first thirteen weighted 6,5,4,3,2,9,8,7,6,5,4,3,2. When 11 -
                // r exceeds 9 it loses 10, so remainder 1 gives 0 and remainder 0 gives 1. Only
                // the fourteenth character is compared.
                baseStr = ie.trim() + "00000000000000";
                subStr = baseStr.substring(0, 14);
                int[] pesos = (new int[]{6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2});
                int soma = 0;
                for (int i = 0; i < 13; i++)
                {
                    soma += Integer.parseInt(String.valueOf(subStr.charAt(i))) * pesos[i];
                }
                int digAux = (11 - (soma % 11));
                digAux = digAux > 9 ? digAux - 10 : digAux;
                if (Integer.parseInt(String.valueOf(subStr.charAt(13))) == digAux) return true;
                else return false;
            }
            else if ("RR".equals(UF))
            {
                // RR: 9 digits starting with 24, weighted 1 to 8 from the left. The digit is the
                // sum modulo 9, so a sum of 100 gives 1.
                baseStr = ie.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                if (!subStr.substring(0, 2).equals("24")) return false;
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    soma += Integer.parseInt(String.valueOf(subStr.charAt(i))) * (i + 1);
                }
                int d1 = soma % 9;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("RS".equals(UF))
            {
                // RS: 10 digits whose first three, read as a number, must lie between 1 and 467.
                // The first nine digits are weighted from the right 2 to 9, then 2 for the
                // leftmost; when 11 - r exceeds 9 it becomes 0.
                baseStr = ie.trim() + "0000000000";
                subStr     = baseStr.substring(0, 10);
                int iBase  = Integer.parseInt(baseStr.substring(0, 3));
                if ((iBase <= 0) || (iBase >= 468)) return false;
                int m      = 2;
                int soma   = 0;
                for (int i = 8; i >= 0; i--)
                {
                    soma += Integer.parseInt(String.valueOf(subStr.charAt(i))) * m;
                    m     = m == 9 ? 2 : m + 1;
                }
                int d1     = 11 - (soma % 11);
                d1         = d1 > 9 ? 0 : d1;
                return (subStr.substring(0, 9) + d1).equals(ie);
            }
            else if ("SC".equals(UF))
            {
                // SC: 9 digits with weights 9 down to 2; a remainder under 2 gives 0.
                baseStr = ie.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    soma += Integer.parseInt(String.valueOf(subStr.charAt(i))) * (10 - (i + 1));
                }
                int resto = soma % 11;
                int d1    = resto < 2 ? 0 : 11 - resto;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("SE".equals(UF))
            {
                // SE: 9 digits with the same rule as CE, so remainders 0 and 1 both give 0.
                baseStr = ie.trim() + "000000000";
                subStr = baseStr.substring(0, 9);
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    soma += Integer.parseInt(String.valueOf(subStr.charAt(i))) * (10 - (i + 1));
                }
                int digAux = soma % 11;
                int d1 = 11 - digAux;
                d1 = d1 > 9 ? 0 : d1;
                return (subStr.substring(0, 8) + d1).equals(ie);
            }
            else if ("SP".equals(UF))
            {
                // Unlike most branches, SP compares against the trimmed value, so surrounding
                // spaces do not make it fail.
                String origem = ie.trim();
                // Values starting with "P" are checked over the eight digits after the letter,
                // using weights 1,3,4,5,6,7,8,10. The remainder's rightmost digit is the one
                // expected right after those eight.
                if (origem.startsWith("P"))
                {
                    baseStr = origem + "0000000000000";
                    baseStr = baseStr.substring(0, 13);
                    subStr = baseStr.substring(1, 9);
                    int soma = 0;
                    int m = 1;
                    for (int i = 0; i < 8; i++)
                    {
                        soma += Integer.parseInt(String.valueOf(subStr.charAt(i))) * m;
                        m++;
                        if (m == 2) m = 3;
                        if (m == 9) m = 10;
                    }
                    // Example: a sum of 123 leaves 2, so 2 must stand right after the eight
                    // weighted digits.
                    int resto = soma % 11;
                    String subAux = String.valueOf(resto % 10);
                    return (baseStr.substring(0, 9) + subAux + baseStr.substring(10, 13)).equals(origem);
                }
                // For values without the letter, twelve characters are used. The first check digit
                // comes from the first eight with the same weights 1,3,4,5,6,7,8,10 as the P case.
                baseStr = origem + "000000000000";
                baseStr = baseStr.substring(0, 12);
                subStr = baseStr.substring(0, 8);
                int soma = 0;
                int m = 1;
                int digAux;
                for (int i = 0; i < 8; i++)
                {
                    digAux = Integer.parseInt(String.valueOf(subStr.charAt(i)));
                    soma = soma + (digAux * m++);
                    if (m == 2) m = 3;
                    if (m == 9) m = 10;
                }
                int resto = soma % 11;
                int d1 = resto % 10;
                // The first check digit replaces position 9. The second is computed with weights
                // 2..10 from the right over the first eleven characters of the input. Each is the
                // rightmost digit of its remainder, so 10 gives 0.
                String subAux = baseStr.substring(0, 8) + String.valueOf(d1) + baseStr.substring(9, 11);
                soma = 0;
                m = 2;
                for (int i = 10; i >= 0; i--)
                {
                    digAux = Integer.parseInt(String.valueOf(baseStr.charAt(i)));
                    soma += (digAux * m);
                    m = m == 10 ? 2 : m + 1;
                }
                resto = soma % 11;
                int d2 = resto % 10;
                subAux = subAux + String.valueOf(d2);
                return subAux.equals(origem);
            }
            else if ("TO".equals(UF))
            {
                // TO: 11 digits whose third and fourth characters must be 01, 02, 03 or 99. The
                // check digit skips that pair: the first two digits and the six after the pair
                // form eight digits, weighted 9 down to 2. A remainder under 2 gives 0, and the
                // rebuilt string keeps the middle pair.
                baseStr = ie.trim() + "00000000000";
                subStr = baseStr.substring(0, 11);
                String mid = subStr.substring(2, 4);
                if (!Arrays.asList(new String[]{"01", "02", "03", "99"}).contains(mid)) return false;
                String parte1  = subStr.substring(0, 2);
                String parte2  = subStr.substring(4, 10);
                String base2   = parte1 + parte2;
                int soma = 0;
                for (int i = 0; i < 8; i++)
                {
                    soma += Integer.parseInt(String.valueOf(base2.charAt(i))) * (10 - (i + 1));
                }
                int resto = soma % 11;
                int d1 = resto < 2 ? 0 : 11 - resto;
                return (subStr.substring(0, 10) + d1).equals(ie);
            }
        }
        catch (Exception ex)
        {
            validacoes = validacoes + ex.getMessage() + "\n";
            return false;
        }
        // Reached only for a UF with no branch, including null and lower-case values.
        return false;
    }

    /**
     * The note built by the current EmitirNFCe run; each run replaces it, and afterwards it still
     * holds the last note.
     */
    private static NF nfe;

    /**
     * Problem list shared by ValidarCliente, isIE and the item checks in EmitirNFCe. Each entry
     * ends with a line feed.
     */
    private static String validacoes = "";
    /**
     * Failure text set by ProcessarRetorno or ImprimirNFCe. EmitirNFCe shows it when the reply
     * yields nothing.
     */
    private static String erroretorno = "";
    /**
     * Reason LerTributacao leaves when it returns null: no tax row found, or an exception message.
     */
    private static String perro = "";
    /**
     * Authorization number taken from nProt. Each ProcessarRetorno call clears it first.
     */
    private static String protocolo = "";
    /**
     * Producao or Homologacao, set at the start of EmitirNFCe. It picks the item descriptions,
     * tpamb and the address column.
     */
    private static String modo = "";

    /**
     * Prepares a value for a single-quoted SQL literal: backslashes are doubled and each quote
     * becomes two. d'agua becomes d''agua, a\b becomes a\\b, and null gives an empty string.
     */
    private static String sqlTexto(String valor)
    {
        if (valor == null) return "";
        return valor.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Fills vipi and the IPI fragment of one item. The base passed is vbaseipi, the third argument
     * is fixed at 0.0, and the amount is read from Calculos.vEIPI right after calcIPI.
     */
    public static void CalcularIPI(NFProdutos prod)
    {
        // Calculos.calcIPI is called only for these CSTs. Otherwise vipi and ipi keep the zero
        // and empty values set by the caller.
        if ((prod.calcipi.cst == 0) || (prod.calcipi.cst == 49) || (prod.calcipi.cst == 50) || (prod.calcipi.cst == 99))
        {
            String ret = Calculos.calcIPI(prod.vbaseipi, prod.calcipi.aliquota, 0.0, prod.calcipi.cst);
            prod.vipi  = Calculos.vEIPI;
            prod.ipi   = ret;
        }
    }
    /**
     * Picks the PIS routine by CST. CST 1 or 2 apply the rate to vbasepiscof, and 3 uses the
     * quantity qcom with the per-unit value in calcpis. CSTs 4 to 9 produce only the XML fragment
     * and leave vpis as the caller set it. Any other CST, such as 49 or 99, goes to pisOutros with
     * the base. Each amount is read from Calculos.vCPis right after its call.
     */
    public static void CalcularPIS(NFProdutos prod)
    {
        String ret = "";
        if ((prod.calcpis.cst == 1) || (prod.calcpis.cst == 2))
        {
            ret = Calculos.pisAliq(prod.vbasepiscof, prod.calcpis);
            prod.vpis = Calculos.vCPis;
            prod.pis  = ret;
        }
        else if (prod.calcpis.cst == 3)
        {
            ret = Calculos.pisQuant(prod.qcom, prod.calcpis);
            prod.vpis = Calculos.vCPis;
            prod.pis  = ret;
        }
        else if ((prod.calcpis.cst == 4) || (prod.calcpis.cst == 5) || (prod.calcpis.cst == 6) || (prod.calcpis.cst == 7) || (prod.calcpis.cst == 8) || (prod.calcpis.cst == 9))
        {
            ret = Calculos.pisNT(prod.calcpis.cst);
            prod.pis = ret;
        }
        else
        {
            ret = Calculos.pisOutros(prod.vbasepiscof, prod.calcpis);
            prod.pis  = ret;
            prod.vpis = Calculos.vCPis;
        }
    }
    /**
     * Mirrors CalcularPIS branch for branch with the COFINS routines. The amount is read from
     * Calculos.vCCof right after each call; CSTs 4 to 9 leave vcofins as the caller set it.
     */
    public static void CalcularCOFINS(NFProdutos prod)
    {
        String ret;
        if ((prod.calccofins.cst == 1) || (prod.calccofins.cst == 2))
        {
            ret = Calculos.cofinsAliq(prod.vbasepiscof, prod.calccofins);
            prod.vcofins = Calculos.vCCof;
            prod.cofins  = ret;
        }
        else if (prod.calccofins.cst == 3)
        {
            ret = Calculos.cofinsQuant(prod.qcom, prod.calccofins);
            prod.vcofins = Calculos.vCCof;
            prod.cofins  = ret;
        }
        else if ((prod.calccofins.cst == 4) || (prod.calccofins.cst == 5) || (prod.calccofins.cst == 6) || (prod.calccofins.cst == 7) || (prod.calccofins.cst == 8) || (prod.calccofins.cst == 9))
        {
            ret = Calculos.cofinsNT(prod.calccofins.cst);
            prod.cofins = ret;
        }
        else
        {
            ret = Calculos.cofinsOutros(prod.vbasepiscof, prod.calccofins);
            prod.cofins  = ret;
            prod.vcofins = Calculos.vCCof;
        }
    }
    /**
     * Picks the ICMS routine by CST and copies the amounts it needs from the Calculos fields right
     * after each call. An unlisted CST returns with icms still empty and every amount unchanged.
     */
    public static void CalcularICMS(NFProdutos prod)
    {
        String ret = "";
        if (prod.calcicms.cst == 0)
        {
            ret       = Calculos.ICMS00(prod.vbaseicms, prod.calcicms);
            prod.vicms= Calculos.vCICMS;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 10)
        {
            ret       = Calculos.ICMS10(prod.vbaseicms, prod.calcicms);
            prod.vicms= Calculos.vCICMS;
            prod.vbasest = Calculos.vCBCST;
            prod.vst  = Calculos.vCVST;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 20)
        {
            ret       = Calculos.ICMS20(prod.vbaseicms, prod.calcicms);
            prod.vicms= Calculos.vCICMS;
            prod.vicmsdeson = Calculos.vCDeson;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 30)
        {
            ret          = Calculos.ICMS30(prod.vbaseicms, prod.calcicms);
            prod.vicms   = Calculos.vCICMS;
            prod.vbasest = Calculos.vCBCST;
            prod.vst     = Calculos.vCVST;
            prod.vicmsdeson = Calculos.vCDeson;
            prod.icms    = ret;
        }
        else if ((prod.calcicms.cst == 40) || (prod.calcicms.cst == 41) || (prod.calcicms.cst == 50))
        {
            ret      = Calculos.ICMS40(prod.vbaseicms, prod.calcicms);
            prod.vicms = 0;
            prod.vbaseicms = 0;
            prod.vicmsdeson = Calculos.vCDeson;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 51)
        {
            ret      = Calculos.ICMS51(prod.vbaseicms, prod.calcicms);
            prod.vicms = Calculos.vCICMS;
            prod.vicmsrecup = Calculos.vCDif;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 60)
        {
            // CST 60 keeps only the XML fragment and zeroes the base.
            ret       = Calculos.ICMS60(prod.vbaseicms, prod.calcicms);
            prod.icms = ret;
            prod.vbaseicms = 0;
        }
        else if (prod.calcicms.cst == 70)
        {
            ret       = Calculos.ICMS70(prod.vbaseicms, prod.calcicms);
            prod.vicms= Calculos.vCICMS;
            prod.vicmsdeson = Calculos.vCDeson;
            prod.vbasest = Calculos.vCBCST;
            prod.vst  = Calculos.vCVST;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 90)
        {
            ret       = Calculos.ICMS90(prod.calcicms);
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 101)
        {
            // CST 101 stores the credit from vCCre in vicmsrecup and zeroes the base.
            ret       = Calculos.ICMS101(prod.vbaseicms, prod.calcicms);
            prod.vbaseicms = 0;
            prod.vicmsrecup= Calculos.vCCre;
            prod.icms = ret;
        }
        else if ((prod.calcicms.cst == 102) || (prod.calcicms.cst == 103) || (prod.calcicms.cst == 300) || (prod.calcicms.cst == 400))
        {
            // CSTs 102, 103, 300 and 400 pass just the CST, get a fragment and zero the base.
            ret       = Calculos.ICMS102(prod.calcicms.cst);
            prod.vbaseicms = 0;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 201)
        {
            ret       = Calculos.ICMS201(prod.vbaseicms, prod.calcicms);
            prod.vbaseicms = 0;
            prod.vbasest = Calculos.vCBCST;
            prod.vst  = Calculos.vCVST;
            prod.icms = ret;
        }
        else if ((prod.calcicms.cst == 202) || (prod.calcicms.cst == 203))
        {
            ret       = Calculos.ICMS202(prod.vbaseicms, prod.calcicms);
            prod.vbaseicms = 0;
            prod.vbasest = Calculos.vCBCST;
            prod.vst  = Calculos.vCVST;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 500)
        {
            ret       = Calculos.ICMS500(prod.vbaseicms, prod.calcicms);
            prod.vbaseicms = 0;
            prod.icms = ret;
        }
        else if (prod.calcicms.cst == 900)
        {
            ret       = Calculos.ICMS900(prod.calcicms);
            prod.vbaseicms = 0;
            prod.icms = ret;
        }
        else return;
    }
    /**
     * Finds one item's tax rule in three tiers and returns the first match. The tiers are a
     * prod_trib row for this product, then an ncm_trib row whose NCMIni to NCMFim range holds the
     * NCM, then the prod_trib row with Produto 0 as the default. Every tier requires Destino =
     * local and Operacao 0. A tier whose query fails is skipped like an empty one.
     */
    public static TributacoesClasse LerTributacao(long produto, String ncm, String local)
    {
        try
        {
            Sql porProduto = new Sql("SELECT * FROM prod_trib WHERE Produto = " + String.valueOf(produto) + " AND Destino = '" + sqlTexto(local.trim()) + "' AND Operacao = 0;");
            if (porProduto.OK())
            {
                if (!porProduto.Vazio())
                {
                    TributacoesClasse ret = new TributacoesClasse();
                    ret.idpt = porProduto.Inteiro("IdPT");
                    ret.produto = porProduto.Inteiro("Produto");
                    ret.operacao = porProduto.Inteiro("Operacao");
                    ret.icmsCST = porProduto.Inteiro("ICMSCST");
                    ret.reducaoBase = porProduto.Duplo("ReducaoBase");
                    ret.aliquota = porProduto.Duplo("Aliquota");
                    ret.stReducaoBase = porProduto.Duplo("STReducaoBase");
                    ret.stMVA = porProduto.Duplo("STMVA");
                    ret.stAliquota = porProduto.Duplo("STAliquota");
                    ret.fcp = porProduto.Duplo("FCP");
                    ret.fcpST = porProduto.Duplo("FCPST");
                    ret.pisCST = porProduto.Inteiro("PISCST");
                    ret.pisAliquota = porProduto.Duplo("PISALIQUOTA");
                    ret.pisUnid = porProduto.Duplo("PISUNID");
                    ret.cofinsCST = porProduto.Inteiro("COFINSCST");
                    ret.cofinsAliq = porProduto.Duplo("COFINSALIQ");
                    ret.cofinsUnit = porProduto.Duplo("COFINSUNIT");
                    ret.ipiCST = porProduto.Inteiro("IPICST");
                    ret.ipiAliquota = porProduto.Duplo("IPIALIQUOTA");
                    ret.mensagem = porProduto.Texto("Mensagem");
                    ret.destino = porProduto.Texto("Destino");
                    ret.cfop = porProduto.Texto("CFOP");
                    ret.filial = porProduto.Inteiro("Filial");
                    ret.beneficio = porProduto.Texto("Beneficio");
                    ret.motDeson = porProduto.Texto("MotDeson");
                    // modoST and valorPauta are never read from the table in any tier. ncmIni and
                    // ncmFim stay empty here because no range was used.
                    ret.modoST = 0;
                    ret.valorPauta = 0.0;
                    ret.ncmIni = "";
                    ret.ncmFim = "";
                    return ret;
                }
            }
            // The NCM is compared as text with BETWEEN, so this acts as a numeric range only when
            // all values have the same number of digits: 22021000 lies between 22020000 and
            // 22029999.
            Sql porNcm = new Sql("SELECT * FROM ncm_trib WHERE '" + sqlTexto(ncm.trim()) + "' BETWEEN NCMIni AND NCMFim AND Destino = '" + sqlTexto(local.trim()) + "' AND Operacao = 0;");
            if (porNcm.OK())
            {
                if (!porNcm.Vazio())
                {
                    TributacoesClasse ret = new TributacoesClasse();
                    ret.idpt = porNcm.Inteiro("IdPT");
                    // produto is set to 0 for a range match, unlike the other two tiers, which
                    // copy the row's Produto.
                    ret.produto = 0;
                    ret.operacao = porNcm.Inteiro("Operacao");
                    ret.icmsCST = porNcm.Inteiro("ICMSCST");
                    ret.reducaoBase = porNcm.Duplo("ReducaoBase");
                    ret.aliquota = porNcm.Duplo("Aliquota");
                    ret.stReducaoBase = porNcm.Duplo("STReducaoBase");
                    ret.stMVA = porNcm.Duplo("STMVA");
                    ret.stAliquota = porNcm.Duplo("STAliquota");
                    ret.fcp = porNcm.Duplo("FCP");
                    ret.fcpST = porNcm.Duplo("FCPST");
                    ret.pisCST = porNcm.Inteiro("PISCST");
                    ret.pisAliquota = porNcm.Duplo("PISALIQUOTA");
                    ret.pisUnid = porNcm.Duplo("PISUNID");
                    ret.cofinsCST = porNcm.Inteiro("COFINSCST");
                    ret.cofinsAliq = porNcm.Duplo("COFINSALIQ");
                    ret.cofinsUnit = porNcm.Duplo("COFINSUNIT");
                    ret.ipiCST = porNcm.Inteiro("IPICST");
                    ret.ipiAliquota = porNcm.Duplo("IPIALIQUOTA");
                    ret.mensagem = porNcm.Texto("Mensagem");
                    ret.destino = porNcm.Texto("Destino");
                    ret.cfop = porNcm.Texto("CFOP");
                    ret.filial = porNcm.Inteiro("Filial");
                    ret.beneficio = porNcm.Texto("Beneficio");
                    ret.motDeson = porNcm.Texto("MotDeson");
                    ret.modoST = 0;
                    ret.valorPauta = 0.0;
                    ret.ncmIni = porNcm.Texto("NCMIni");
                    ret.ncmFim = porNcm.Texto("NCMFim");
                    return ret;
                }
            }
            // The default is the prod_trib row with Produto 0, so for a product whose code is 0
            // the first tier has already matched this same row.
            Sql padrao = new Sql("SELECT * FROM prod_trib WHERE Produto = 0 AND Destino = '" + sqlTexto(local.trim()) + "' AND Operacao = 0;");
            if (padrao.OK())
            {
                if (!padrao.Vazio())
                {
                    TributacoesClasse ret = new TributacoesClasse();
                    ret.idpt = padrao.Inteiro("IdPT");
                    ret.produto = padrao.Inteiro("Produto");
                    ret.operacao = padrao.Inteiro("Operacao");
                    ret.icmsCST = padrao.Inteiro("ICMSCST");
                    ret.reducaoBase = padrao.Duplo("ReducaoBase");
                    ret.aliquota = padrao.Duplo("Aliquota");
                    ret.stReducaoBase = padrao.Duplo("STReducaoBase");
                    ret.stMVA = padrao.Duplo("STMVA");
                    ret.stAliquota = padrao.Duplo("STAliquota");
                    ret.fcp = padrao.Duplo("FCP");
                    ret.fcpST = padrao.Duplo("FCPST");
                    ret.pisCST = padrao.Inteiro("PISCST");
                    ret.pisAliquota = padrao.Duplo("PISALIQUOTA");
                    ret.pisUnid = padrao.Duplo("PISUNID");
                    ret.cofinsCST = padrao.Inteiro("COFINSCST");
                    ret.cofinsAliq = padrao.Duplo("COFINSALIQ");
                    ret.cofinsUnit = padrao.Duplo("COFINSUNIT");
                    ret.ipiCST = padrao.Inteiro("IPICST");
                    ret.ipiAliquota = padrao.Duplo("IPIALIQUOTA");
                    ret.mensagem = padrao.Texto("Mensagem");
                    ret.destino = padrao.Texto("Destino");
                    ret.cfop = padrao.Texto("CFOP");
                    ret.filial = padrao.Inteiro("Filial");
                    ret.beneficio = padrao.Texto("Beneficio");
                    ret.motDeson = padrao.Texto("MotDeson");
                    ret.modoST = 0;
                    ret.valorPauta = 0.0;
                    ret.ncmIni = "";
                    ret.ncmFim = "";
                    return ret;
                }
            }
            // Reached when all three tiers fail or are empty; the caller shows perro with the item
            // number.
            perro = "Tributação não localizada...";
            return null;
        }
        catch (Exception ex)
        {
            perro = "Ler Trib.: " + ex.getMessage();
            return null;
        }
    }
    /**
     * Reads the outcome from the web-service reply by plain string search. With a protNFe element,
     * it cuts that element whole, reads nProt, cStat and xMotivo from it, and returns the element
     * only when cStat is 100. Without protNFe, the reply's first cStat and xMotivo are taken as a
     * batch-level error. Every failure returns an empty string and leaves either Erro: cstat -
     * xmotivo or the exception text in erroretorno.
     */
    private static String ProcessarRetorno(String retorno)
    {
        int i, i1, i2, i3, i4, i5, i6;
        int j = 0;
        protocolo = "";
        try
        {
            String xmotivo = "";
            String cstat   = "";
            String tratar  = "";
            i = retorno.indexOf("<protNFe");
            if (i == -1)
            {
                i = retorno.indexOf("<cStat");
                if (i == -1)
                {
                    erroretorno = "Retorno inválido...";
                    return "";
                }
                // The + 8 and + 10 are the lengths of </cStat> and </xMotivo>, so each cut keeps
                // the closing tag, and replaceAll then removes both tags: <cStat>123</cStat>
                // becomes 123.
                tratar = retorno.substring(i);
                i1     = tratar.indexOf("</cStat>");
                i2     = i1 + 8;
                cstat  = tratar.substring(0, i2);
                cstat  = cstat.replaceAll("<cStat>", "");
                cstat  = cstat.replaceAll("</cStat>", "");
                i2     = tratar.indexOf("<xMotivo>");
                tratar = tratar.substring(i2);
                i3     = tratar.indexOf("</xMotivo>");
                i      = i3 + 10;
                // j is still 0 here, so the motive is cut from the start of tratar, which now
                // begins at <xMotivo>.
                xmotivo= tratar.substring(j, i);
                xmotivo= xmotivo.replaceAll("<xMotivo>", "");
                xmotivo= xmotivo.replaceAll("</xMotivo>", "");
                erroretorno = "Erro: " + cstat + " - " + xmotivo;
                return "";
            }
            tratar = retorno.substring(i);
            // The + 10 is the length of </protNFe>, so protnfe ends with its closing tag and can
            // be embedded whole in nfeProc.
            i1     = tratar.indexOf("</protNFe>");
            i2     = i1 + 10;
            String protnfe = tratar.substring(0, i2);
            i2     = protnfe.indexOf("<nProt>");
            // protocolo is set before the status check, so a rejected reply can still leave a
            // number here. It is only used by the caller when the status is 100. A rejection
            // may carry no nProt at all.
            if (i2 != -1)
            {
                // The + 7 skips <nProt>, and the text up to </nProt> is the number.
                protocolo = protnfe.substring(i2 + 7);
                j      = protocolo.indexOf("</nProt>");
                protocolo = protocolo.substring(0, j);
            }
            // cStat and xMotivo are searched only inside protnfe, so the batch-level status
            // elsewhere in the reply does not decide the outcome.
            i2     = protnfe.indexOf("<cStat>");
            cstat  = protnfe.substring(i2);
            i3     = cstat.indexOf("</cStat>");
            i4     = i3 + 8;
            cstat  = cstat.substring(0, i4);
            cstat  = cstat.replaceAll("<cStat>", "");
            cstat  = cstat.replaceAll("</cStat>", "");
            i4     = protnfe.indexOf("<xMotivo>");
            xmotivo= protnfe.substring(i4);
            i5     = xmotivo.indexOf("</xMotivo>");
            i6     = i5 + 10;
            xmotivo= xmotivo.substring(0, i6);
            xmotivo= xmotivo.replaceAll("<xMotivo>", "");
            xmotivo= xmotivo.replaceAll("</xMotivo>", "");
            if (!cstat.equals("100"))
            {
                erroretorno = "Erro: " + cstat + " - " + xmotivo;
                return "";
            }
            return protnfe;
        }
        catch (Exception ex)
        {
            erroretorno = ex.getMessage();
            return "";
        }
    }
    /**
     * Builds the receipt as a list of text lines, each with its own font size in tamanho. It
     * renders them into one bitmap with the QR code below and sends the image to the printer
     * helper. With pub.pHelper null it returns without printing. An exception is shown to the user
     * but not returned, so the caller cannot tell whether printing happened. The printed date and
     * time are taken at printing, not from dhemi.
     */
    public static void ImprimirNFCe(Context contexto, NF dados, String protocolo, String qrcode, Sql empresa)
    {
        ArrayList<String> lista = new ArrayList<>();
        linhasnfce     linha;
        double tv  = 0.0;
        int    ti  = 0;
        try
        {
            if (pub.pHelper == null) return;
            String ln = "";
            String lin= "";
            ArrayList<linhasnfce> linhas = new ArrayList<>();
            // Imprimir.Justificar breaks the text at the given width, and each piece becomes its
            // own line. The trade name uses width 24 and size 27, and the address lines use width
            // 29 and size 21.
            lista = Imprimir.Justificar(empresa.Texto("NomeFantasia"), 24);
            for (int i = 0; i < lista.size(); i++)
            {
                linha = new linhasnfce();
                ln    = lista.get(i);
                linha.linha   = Imprimir.Centro(ln, 24);
                // tamanho is both the text size passed to novaTinta and the line's height in
                // pixels when the bitmap is sized.
                linha.tamanho = 27;
                linhas.add(linha);
            }
            lista  = Imprimir.Justificar(empresa.Texto("Endereco") + ", " + empresa.Texto("Numero"), 29);
            for (int i = 0; i < lista.size(); i++)
            {
                linha = new linhasnfce();
                ln    = lista.get(i);
                linha.linha   = Imprimir.Centro(ln, 29);
                linha.tamanho = 21;
                linhas.add(linha);
            }
            ln    = empresa.Texto("Cidade") + ", " + empresa.Texto("UF");
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln    = "Telefone: " + empresa.Texto("Telefones");
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);
            ln    = "CNPJ: " + pub.FormataCNPJCPF(empresa.Texto("CNPJ"));
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln    = "I.Est.:" + empresa.Texto("IE");
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln    = "-".repeat(29);
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln    = "DANFE NFC-e: Documento Auxiliar da Nota Fiscal de Consumidor Eletronica";
            lista = Imprimir.Justificar(ln, 25);
            for (int i = 0; i < lista.size(); i++)
            {
                linha = new linhasnfce();
                ln    = lista.get(i);
                linha.linha   = Imprimir.Centro(ln, 25);
                linha.tamanho = 25;
                linhas.add(linha);
            }

            ln    = "-".repeat(29);
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln    = "Cod Descricao U Qtde V.Unit V.Total";
            linha = new linhasnfce();
            linha.linha   = Imprimir.Esquerda(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln    = "-".repeat(29);
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            // Each item prints its code and description, with continuation pieces indented four
            // spaces, then a right-aligned line with unit, quantity, unit price and total. ti
            // counts items and tv sums vprod, so the printed total is computed here and not taken
            // from nfe.total.
            for (int i = 0; i < dados.det.size(); i++)
            {
                lista = Imprimir.Justificar(dados.det.get(i).cprod + " " + dados.det.get(i).xprod , 25);
                lin = "";
                for (int j = 0; j < lista.size(); j++)
                {
                    linha = new linhasnfce();
                    if (j > 0) lin = "    ";
                    lin += lista.get(j);
                    linha.linha = Imprimir.Esquerda(lin, 29);
                    linha.tamanho = 21;
                    linhas.add(linha);
                    lin = "";
                }

                // When the quantity formatted with 0.000 contains ,000, that part is removed, so
                // 2,000 prints as 2 while 2,500 keeps its decimals.
                ln    = "(" + dados.det.get(i).ucom + ") " + pub.Formata(dados.det.get(i).qcom, "0.000").replace(",000", "") + " x " + pub.Formata(dados.det.get(i).vuncom, "0.00") + " = " + pub.Formata(dados.det.get(i).vprod, "0.00");
                linha = new linhasnfce();
                linha.linha = Imprimir.Direita(ln, 29);
                linha.tamanho = 21;
                linhas.add(linha);
                ti    ++;
                tv    += dados.det.get(i).vprod;
            }

            ln    = "-".repeat(29);
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln              = "Total de Itens " + String.valueOf(ti);
            linha           = new linhasnfce();
            linha.linha     = Imprimir.Direita(ln, 29);
            linha.tamanho   = 22;
            linhas.add(linha);

            ln              = "Valor Total R$ " + pub.Formata(tv, "###,##0.00");
            linha           = new linhasnfce();
            linha.linha     = Imprimir.Direita(ln, 29);
            linha.tamanho   = 22;
            linhas.add(linha);

            // One line per payment entry, in the order the receivables were read.
            for (int i = 0; i < dados.pag.detpagto.size(); i++)
            {
                // Rows with any other tpag keep the previous line's text as the prefix before the
                // value is appended.
                if (dados.pag.detpagto.get(i).tpag == 1) ln = "Pagto.Dinheiro R$ ";
                if (dados.pag.detpagto.get(i).tpag == 3) ln = "Pagto.C.Credito R$ ";
                if (dados.pag.detpagto.get(i).tpag == 4) ln = "Pagto.C.Debito R$ ";
                if (dados.pag.detpagto.get(i).tpag == 17) ln = "Pagto.PIX R$ ";
                if (dados.pag.detpagto.get(i).tpag == 5) ln = "Pagto.A Prazo R$ ";
                ln              += pub.Formata(dados.pag.detpagto.get(i).vpag, "###,##0.00");
                linha           = new linhasnfce();
                linha.linha     = Imprimir.Direita(ln, 29);
                linha.tamanho   = 22;
                linhas.add(linha);
            }

            ln    = "-".repeat(29);
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln = "Inf.Adic. de Interesse Contribuinte";
            linha         = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);
            // The approximate tax line is a fixed 33,58% of tv: a total of 100,00 prints 33,58.
            lista = Imprimir.Justificar("Val.Aprox.Tributos RS " + pub.Formata(tv * 0.3358, "###,##0.00") + " (33,58%) Fonte IBPT.", 29);
            for (int j = 0; j < lista.size(); j++)
            {
                ln  = lista.get(j);
                linha = new linhasnfce();
                linha.linha   = Imprimir.Esquerda(ln, 29);
                linha.tamanho = 21;
                linhas.add(linha);
            }

            ln    = "-".repeat(29);
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 21;
            linhas.add(linha);

            ln    = "Protocolo de Autorizacao";
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);
            // protocolo here is the parameter, the nProt number the caller got from the reply.
            ln    = protocolo;
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);
            ln    = pub.FormataData(new Date(), "dd/MM/yyyy HH:mm:ss");
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);
            ln    = "EMISSAO NORMAL";
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);
            // The note number is formatted with the pattern 0000 and the series with 000.
            ln    = "Numero: " + pub.format(dados.ide.nnf, "0000") + " Serie " + pub.format(dados.ide.serie, "000");
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);
            ln    = pub.FormataData(new Date(), "dd/MM/yyyy HH:mm:ss");
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);
            ln    = "Via Consumidor";
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);

            ln    = "Consulte pela Chave de Acesso";
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);
            ln    = "no site do SEFAZ-" + empresa.Texto("UF");
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);

            ln    = "CHAVE DE ACESSO;";
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);

            // The key prints as groups of four on two lines: six groups, then the rest.
            // substring(40) takes whatever remains, which is four characters for a 44-character
            // key. A key shorter than 40 characters throws here, and the whole print is abandoned
            // with a message.
            ln    = dados.chave.substring( 0,  4) + " " +
                    dados.chave.substring( 4,  8) + " " +
                    dados.chave.substring( 8, 12) + " " +
                    dados.chave.substring(12, 16) + " " +
                    dados.chave.substring(16, 20) + " " +
                    dados.chave.substring(20, 24);
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);
            ln    = dados.chave.substring(24, 28) + " " +
                    dados.chave.substring(28, 32) + " " +
                    dados.chave.substring(32, 36) + " " +
                    dados.chave.substring(36, 40) + " " +
                    dados.chave.substring(40);
            linha = new linhasnfce();
            linha.linha   = Imprimir.Centro(ln, 29);
            linha.tamanho = 22;
            linhas.add(linha);

            // Each line takes its size plus a 2-pixel gap. The bitmap is that sum plus 291 pixels
            // for the 288-pixel QR code: 40 lines of size 21 give 40 × 23 + 291 = 1211. The width
            // is 280 + 8 + 100 = 388.
            int alturaTexto         = 0;
            for (int i = 0; i < linhas.size(); i++)
            {
                 alturaTexto         += linhas.get(i).tamanho + 2;
            }
            int largura     = 280 + 8 + 100;
            int altura     = alturaTexto + 291;
            Bitmap                imagem = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
            Canvas                tela = new Canvas(imagem);
            tela.drawColor(Color.WHITE);

            int y      = 0;
            // The baseline moves down by the line's size before drawing and by 2 after, so the
            // text sits above its baseline. After the loop, y equals alturaTexto, the top of the
            // QR code.
            for (int i = 0; i < linhas.size(); i++)
            {
                 y     += linhas.get(i).tamanho;
                 TextPaint   tinta = pub.pHelper.novaTinta(linhas.get(i).tamanho, true);
                 tela.drawText(linhas.get(i).linha, 0, y, tinta);
                 y     += 2;
            }
            TextPaint tinta = pub.pHelper.novaTinta(21, true);
            // The QR image is generated at 288 × 288 from the plain URL, without CDATA, and drawn
            // 50 pixels from the left edge.
            tela.drawBitmap(pub.gerarQrCode(qrcode, 288, 288), 50, y, tinta);
            // The finished bitmap goes through paraBase64 to imprimirBitmap in one call, so
            // nothing is sent until the whole layout has succeeded.
            pub.pHelper.imprimirBitmap(pub.pHelper.paraBase64(imagem));
        }
        catch (Exception ex)
        {
            // A print error overwrites erroretorno and is shown here directly; EmitirNFCe
            // continues to the insert regardless.
            erroretorno = ex.getMessage();
            pub.Aviso(contexto, erroretorno);
        }
    }
}
