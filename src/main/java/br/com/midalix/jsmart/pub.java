/*
 * Holds the app's shared state as static fields: settings from configs.json, the open order and
 * its payments, login flags and the last error in merro. Helpers format numbers and dates, read
 * and write files, decode images and draw QR codes. APILer, APIExec and APITrans send a Base64
 * command as JSON to the server's api/mysql.php through postar. XMLAssinar signs an element with
 * the company's A1 certificate and XMLEnviar posts a SOAP envelope using that certificate for TLS.
 * Failures return false or "" and leave the reason in merro, which later calls overwrite.
 */
package br.com.midalix.jsmart;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Shared state of the app and the helpers every screen uses. */
public final class pub {
    private pub() {}

    static {
        // Base64 in the signature without line breaks: Faturar strips them after signing.
        System.setProperty("com.sun.org.apache.xml.internal.security.ignoreLineBreaks", "true");
    }

    /**
     * Base address of the server; trailing slashes are allowed, and empty means nothing configured
     * yet.
     */
    public static String servidor = "";
    public static String mesa = "";
    public static String mesaFixa = "";
    /**
     * Last error text; each API call clears it first and each failing helper overwrites it.
     */
    public static String merro = "";
    /**
     * Set by loadXmlDocument: the parser's message, or "" after a success.
     */
    public static String xmlerro = "";
    /**
     * Flags handed between screens: logado after a login, pedconfirmado after the order is
     * confirmed.
     */
    public static boolean logado = false;
    public static boolean pedconfirmado = false;
    /**
     * Chosen payment form: "N" none, "M" cash, other codes go to the terminal.
     */
    public static String formap = "";
    /**
     * The open order; MainActivity replaces it with a new list after a sale, so a reference held
     * across a sale points to the old order.
     */
    public static List<pedido> pedidoaberto = new ArrayList<>();
    public static List<pagtos> pagamentos = new ArrayList<>();
    /**
     * Sum of the payments taken so far for the open order.
     */
    public static double pago = 0d;
    /**
     * Number of the last NFC-e, shown in the thank-you message.
     */
    public static int ultnota = 0;
    public static PrinterHelper pHelper;
    public static BluetoothDevice btdevice;
    public static UUID meuuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // The cash register's session and operator, and the settings of the other version's screens.
    public static String uidsessao = "";
    public static String resposta = "";
    public static String nomeoperador = "";
    public static int codoperador = 0;
    public static boolean usaroperador = false;
    public static boolean opcoes = false;
    public static boolean pixseparado = false;
    public static String endsitef = "";
    public static String idterm = "";
    public static String token = "";
    public static String idempresa = "";
    public static String idoperador = "";
    public static String senhaDesbloqueio = "";

    public static void Aviso(Context contexto, String mensagem) {
        // A dialog needs an Activity context; with any other, such as the Application, a long
        // toast is shown instead.
        if (contexto instanceof Activity)
            new AlertDialog.Builder(contexto).setTitle("Aviso").setMessage(mensagem)
                    .setPositiveButton("OK", null).show();
        else Toast.makeText(contexto, mensagem, Toast.LENGTH_LONG).show();
    }

    /** Number with the pattern, no locale marks: format(7, "000") gives "007". */
    public static String format(double valor, String formato) {
        // US symbols: dot decimal, and a comma only if the pattern groups.
        return new DecimalFormat(formato, DecimalFormatSymbols.getInstance(Locale.US)).format(valor);
    }

    /** Brazilian format: Formata(1234.5, "###,##0.00") gives "1.234,50". */
    public static String Formata(double valor, String formato) {
        // Comma decimal and dot grouping: with "0.00", 1234.5 gives "1234,50".
        return new DecimalFormat(formato, DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(valor);
    }

    /** For SQL and XML: dot decimals, no grouping. */
    public static String FormataSQL(double valor, String formato) {
        DecimalFormat df = new DecimalFormat(formato, DecimalFormatSymbols.getInstance(Locale.US));
        // Grouping is off even when the pattern asks for it: "#,##0.00" turns 1234.5 into
        // "1234.50".
        df.setGroupingUsed(false);
        return df.format(valor);
    }

    public static String FormataData(Date data, String formato) {
        // A new formatter for each call, so no instance is shared between threads; the device's
        // time zone applies.
        return new SimpleDateFormat(formato, Locale.US).format(data);
    }

    /** NF-e date and time with the UTC offset, as 2024-05-01T10:00:00-03:00. */
    public static String DataUTC(Date data) {
        // XXX writes the offset as -03:00.
        String texto = FormataData(data, "yyyy-MM-dd'T'HH:mm:ssXXX");
        // XXX writes Z for UTC, which the NF-e layout refuses: it takes only ±hh:mm.
        return texto.endsWith("Z") ? texto.substring(0, texto.length() - 1) + "+00:00" : texto;
    }

    /** A date from the server: "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". */
    public static Date TextoData(String texto) throws ParseException {
        // A date alone, yyyy-MM-dd, is exactly ten characters after trimming, so anything longer
        // is read as date and time.
        String formato = texto.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        return new SimpleDateFormat(formato, Locale.US).parse(texto.trim());
    }

    public static String FormataCNPJCPF(String documento) {
        // Only digits count: 14 make a CNPJ, 11 a CPF, and any other length returns the input
        // unchanged, null included.
        String d = documento == null ? "" : documento.replaceAll("[^0-9]", "");
        if (d.length() == 14)
            return d.substring(0, 2) + "." + d.substring(2, 5) + "." + d.substring(5, 8) + "/"
                    + d.substring(8, 12) + "-" + d.substring(12);
        if (d.length() == 11)
            return d.substring(0, 3) + "." + d.substring(3, 6) + "." + d.substring(6, 9) + "-" + d.substring(9);
        return documento;
    }

    /**
     * Four characters per state: the two letters, then its two-digit code.
     */
    private static final String UFS = "RO11AC12AM13RR14PA15AP16TO17MA21PI22CE23RN24PB25PE26AL27SE28BA29"
            + "MG31ES32RJ33SP35PR41SC42RS43MS50MT51GO52DF53";

    /** IBGE code of a state: "SP" gives 35, an unknown state 0. */
    public static int CodigoUF(String uf) {
        // Steps four at a time and compares the letters without case: "ro" matches at 0 and gives
        // 11; null or an unknown state gives 0.
        for (int i = 0; i < UFS.length(); i += 4)
            if (UFS.substring(i, i + 2).equalsIgnoreCase(uf == null ? "" : uf.trim()))
                return Integer.parseInt(UFS.substring(i + 2, i + 4));
        return 0;
    }

    public static double TotalizarPedido() {
        double total = 0d;
        // Unit price times quantity over the whole open order, with no rounding.
        for (pedido p : pedidoaberto) total += p.preco * p.qtde;
        return total;
    }

    /**
     * A missing or unreadable file gives "" with the reason in merro; lerConfiguracoes then fails
     * to parse "" and keeps the defaults.
     */
    public static String LerArquivo(Context contexto, String nome) {
        try {
            return new String(Files.readAllBytes(new File(contexto.getFilesDir(), nome).toPath()),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            merro = "Ler " + nome + ": " + e;
            return "";
        }
    }

    public static boolean GravarArquivo(Context contexto, String nome, String conteudo) {
        try {
            // Replaces any file of that name.
            Files.write(new File(contexto.getFilesDir(), nome).toPath(), conteudo.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            merro = "Gravar " + nome + ": " + e;
            return false;
        }
    }

    /** A photo in Base64; null when there is none or it is not an image. */
    public static Bitmap Imagem(String base64) {
        // A blank text or the word "null" means no photo.
        if (base64 == null || base64.trim().isEmpty() || base64.equals("null")) return null;
        try {
            // Bad Base64 throws IllegalArgumentException, caught below; bytes that are not an
            // image make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Scales the picture to fit in largura x altura, keeping its proportions. */
    public static Bitmap Redimensionar(Bitmap imagem, int largura, int altura) {
        if (imagem == null) return null;
        // The smaller ratio makes both sides fit: 400x200 into 100x100 scales by 0.25 to 100x50.
        float escala = Math.min((float) largura / imagem.getWidth(), (float) altura / imagem.getHeight());
        // Each side is at least 1 pixel.
        return Bitmap.createScaledBitmap(imagem, Math.max(1, Math.round(imagem.getWidth() * escala)),
                Math.max(1, Math.round(imagem.getHeight() * escala)), true);
    }

    public static Bitmap gerarQrCode(String texto, int largura, int altura) throws Exception {
        // Each pixel of the bitmap is set black or white from the matrix.
        BitMatrix matriz = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, largura, altura);
        Bitmap bm = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < largura; x++)
            for (int y = 0; y < altura; y++)
                bm.setPixel(x, y, matriz.get(x, y) ? Color.BLACK : Color.WHITE);
        return bm;
    }

    /** True when the text is well-formed XML; otherwise xmlerro says why. */
    public static boolean loadXmlDocument(String xml) {
        try {
            // Parsed only to check it; the document is discarded.
            lerXml(xml);
            xmlerro = "";
            return true;
        } catch (Exception e) {
            xmlerro = e.getMessage();
            return false;
        }
    }

    private static Document lerXml(String xml) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        // Namespace-aware parsing, so XMLAssinar can find tags with getElementsByTagNameNS.
        fabrica.setNamespaceAware(true);
        return fabrica.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * Binds values to the ? marks of a new SQL command: text goes as a UTF-8 literal, numbers
     * as they are, null as NULL.
     */
    public static String SQL(String comando, Object... valores) {
        StringBuilder sql = new StringBuilder();
        int v = 0;
        for (char c : comando.toCharArray()) {
            // Every ? counts as a mark, even inside quotes, so the command must hold no literal ?;
            // a missing value throws ArrayIndexOutOfBoundsException and extra values are ignored.
            if (c != '?') { sql.append(c); continue; }
            Object valor = valores[v++];
            // A Double goes through BigDecimal.valueOf to avoid exponent form (1.0E7 is written
            // 10000000, 12.5 stays 12.5); other numbers go through toString; anything else becomes
            // a literal through PedidoCustomization.sqlText.
            if (valor == null) sql.append("NULL");
            else if (valor instanceof Double) sql.append(BigDecimal.valueOf((Double) valor).toPlainString());
            else if (valor instanceof Number) sql.append(valor);
            else sql.append(PedidoCustomization.sqlText(valor.toString()));
        }
        return sql.toString();
    }

    /** Rows of a query as a JSON array; "" with merro "VAZIO!!" when none, or the error. */
    public static String APILer(String comando) {
        // Cleared first, so a success leaves merro empty.
        merro = "";
        apiretorno ret = API("ler", comando);
        if (ret.status != 0) {
            merro = ret.erro;
            return "";
        }
        // No rows is not a failure status, but it returns "" with "VAZIO!!", so callers tell it
        // from an error by merro.
        if (ret.linhas < 1) {
            merro = "VAZIO!!";
            return "";
        }
        // dados holds the JSON array text in Base64, read as UTF-8.
        return new String(Base64.decode(ret.dados, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static boolean APIExec(String comando) {
        return executar("exec", comando);
    }

    /** Runs the commands as one transaction on the server: all of them, or none with merro. */
    public static boolean APITrans(List<String> comandos) {
        // The list goes as one JSON array of command strings in the comando field.
        return executar("trans", new JSONArray(comandos).toString());
    }

    /** True when the server ran it; otherwise merro holds the server's error. */
    private static boolean executar(String funcao, String comando) {
        merro = "";
        apiretorno ret = API(funcao, comando);
        if (ret.status != 0) merro = ret.erro;
        return ret.status == 0;
    }

    /**
     * Status starts at 1, so any exception before the reply is read reports a failure.
     */
    private static apiretorno API(String funcao, String comando) {
        apiretorno ret = new apiretorno();
        ret.status = 1;
        try {
            JSONObject pedido = new JSONObject();
            pedido.put("funcao", funcao);
            // The command travels as UTF-8 Base64 with no line breaks.
            pedido.put("comando", Base64.encodeToString(comando.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            // A server ending in one or more slashes still gives a single slash before
            // api/mysql.php.
            String resposta = postar(servidor.trim().replaceAll("/+$", "") + "/api/mysql.php",
                    pedido.toString(), "application/json; charset=utf-8", null);
            JSONObject json = new JSONObject(resposta);
            ret.status = json.getInt("status");
            ret.linhas = json.optInt("linhas");
            ret.dados = json.optString("dados", "");
            ret.erro = json.optString("erro", "");
            // A failing status with no erro text still gets a message.
            if (ret.status != 0 && ret.erro.isEmpty()) ret.erro = "Erro no servidor.";
        } catch (Exception e) {
            // Network, HTTP and JSON failures all end here with status still 1.
            ret.erro = "Servidor: " + e.getMessage();
        }
        return ret;
    }

    private static String postar(String endereco, String corpo, String tipo, Sql empresa) throws Exception {
        HttpURLConnection conexao = (HttpURLConnection) new URL(endereco).openConnection();
        try {
            // Only HTTPS calls that pass a company row present a client certificate; the database
            // API passes null.
            if (conexao instanceof HttpsURLConnection && empresa != null) {
                // The SEFAZ services take the company's A1 certificate as the client certificate.
                KeyManagerFactory chaves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                chaves.init(certificado(empresa), empresa.Texto("SenhaCert").toCharArray());
                SSLContext tls = SSLContext.getInstance("TLS");
                // Null trust managers keep the platform's default trust for the server's
                // certificate.
                tls.init(chaves.getKeyManagers(), null, null);
                ((HttpsURLConnection) conexao).setSSLSocketFactory(tls.getSocketFactory());
            }
            // 15 seconds to connect, 30 to read.
            conexao.setConnectTimeout(15_000);
            conexao.setReadTimeout(30_000);
            conexao.setRequestMethod("POST");
            conexao.setDoOutput(true);
            conexao.setRequestProperty("Content-Type", tipo);
            try (OutputStream saida = conexao.getOutputStream()) {
                saida.write(corpo.getBytes(StandardCharsets.UTF_8));
            }
            int status = conexao.getResponseCode();
            // Any status but 200 throws with its code, and the body is not read.
            if (status != HttpURLConnection.HTTP_OK) throw new IllegalStateException("HTTP " + status);
            try (InputStream entrada = conexao.getInputStream()) {
                // The whole body is collected before decoding, so a multi-byte UTF-8 character
                // split across reads stays whole.
                ByteArrayOutputStream bruto = new ByteArrayOutputStream();
                byte[] dados = new byte[4096];
                int lidos;
                while ((lidos = entrada.read(dados)) != -1) bruto.write(dados, 0, lidos);
                return bruto.toString("UTF-8");
            }
        } finally {
            // The connection is released in every case, exceptions included.
            conexao.disconnect();
        }
    }

    /** The A1 certificate of the company row: PKCS#12 in Base64 (Certificado) and its password (SenhaCert). */
    private static KeyStore certificado(Sql empresa) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // SenhaCert opens the store here and the private key in XMLAssinar.
        ks.load(new ByteArrayInputStream(Base64.decode(empresa.Texto("Certificado"), Base64.DEFAULT)),
                empresa.Texto("SenhaCert").toCharArray());
        return ks;
    }

    /**
     * Signs the element tag whose Id is id with the company's A1 certificate (enveloped, C14N,
     * RSA-SHA1, SHA-1 digest) and returns the document; "" with merro on failure.
     */
    public static String XMLAssinar(Context contexto, String xml, String tag, String id, Sql empresa) {
        try {
            KeyStore ks = certificado(empresa);
            // The first alias holding a key is used; a store with only certificates throws.
            String alias = Collections.list(ks.aliases()).stream().filter(a -> {
                try { return ks.isKeyEntry(a); } catch (Exception e) { return false; }
            }).findFirst().orElseThrow(() -> new IllegalStateException("Certificado sem chave."));
            PrivateKey chave = (PrivateKey) ks.getKey(alias, empresa.Texto("SenhaCert").toCharArray());
            X509Certificate cert = (X509Certificate) ks.getCertificate(alias);

            Document doc = lerXml(xml);
            Element alvo = null;
            NodeList elementos = doc.getElementsByTagNameNS("*", tag);
            // If several elements share the Id, the last one found is signed.
            for (int i = 0; i < elementos.getLength(); i++)
                if (id.equals(((Element) elementos.item(i)).getAttribute("Id"))) alvo = (Element) elementos.item(i);
            if (alvo == null) throw new IllegalStateException(tag + " " + id + " não encontrado.");
            // Declared as an ID so the "#id" reference resolves in the DOM.
            alvo.setIdAttribute("Id", true);

            XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
            List<Transform> transformacoes = new ArrayList<>();
            // The enveloped transform leaves the signature out of the digest; inclusive C14N then
            // normalizes the element.
            transformacoes.add(fabrica.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
            transformacoes.add(fabrica.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
            Reference ref = fabrica.newReference("#" + id, fabrica.newDigestMethod(DigestMethod.SHA1, null),
                    transformacoes, null, null);
            SignedInfo info = fabrica.newSignedInfo(
                    fabrica.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                    fabrica.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));
            KeyInfoFactory kif = fabrica.getKeyInfoFactory();
            // The Signature, carrying the X509 certificate, is appended as the last child of the
            // signed element's parent.
            fabrica.newXMLSignature(info, kif.newKeyInfo(Collections.singletonList(
                    kif.newX509Data(Collections.singletonList(cert)))))
                    .sign(new DOMSignContext(chave, alvo.getParentNode()));

            StringWriter saida = new StringWriter();
            // Serialized with the default transformer settings.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(saida));
            return saida.toString();
        } catch (Exception e) {
            merro = e.getMessage();
            return "";
        }
    }

    /** SOAP 1.2 POST of envelope to url with the SOAP action; the reply, or "" with merro. */
    public static String XMLEnviar(Context contexto, String url, String envelope, String acao, Sql empresa) {
        try {
            // The SOAP action goes in the action parameter of the Content-Type, as SOAP 1.2
            // carries it, and the company row supplies the client certificate.
            return postar(url, envelope, "application/soap+xml; charset=utf-8; action=\"" + acao + "\"", empresa);
        } catch (Exception e) {
            merro = e.getMessage();
            return "";
        }
    }
}
