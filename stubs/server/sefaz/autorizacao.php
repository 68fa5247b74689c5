<?php
// Stand-in for the SEFAZ NFC-e authorisation service (NFeAutorizacao4, synchronous lot), which
// cannot be had here. It reads the SOAP lot, checks the NFe's enveloped XML signature (C14N,
// SHA-1 digest of infNFe, RSA-SHA1 over SignedInfo with the certificate in KeyInfo) and answers
// retEnviNFe: a protNFe computed from what it got (cStat 100, chNFe, protocol number from a
// counter, digVal), a protNFe that rejects the note (cStat 297, no protocol number), or the lot's
// rejection with cStat and xMotivo.
// The counter file comes from the environment that start.sh sets: JSMART_SEFAZ_CONTADOR.
header('Content-Type: application/soap+xml; charset=utf-8');
const NFE = 'http://www.portalfiscal.inf.br/nfe';
const DSIG = 'http://www.w3.org/2000/09/xmldsig#';

function responder($corpo)
{
    echo '<?xml version="1.0" encoding="utf-8"?><soap12:Envelope xmlns:soap12="http://www.w3.org/2003/05/soap-envelope">'
        . '<soap12:Body><nfeResultMsg xmlns="http://www.portalfiscal.inf.br/nfe/wsdl/NFeAutorizacao4">'
        . '<retEnviNFe xmlns="' . NFE . '" versao="4.00"><tpAmb>2</tpAmb><verAplic>STANDIN-1.0</verAplic>'
        . $corpo . '</retEnviNFe></nfeResultMsg></soap12:Body></soap12:Envelope>';
    exit;
}

function rejeitar($cstat, $motivo)
{
    responder("<cStat>$cstat</cStat><xMotivo>Rejeição: $motivo</xMotivo><cUF>35</cUF><dhRecbto>" . date('c') . '</dhRecbto>');
}

// The lot is processed (104) and its protNFe answers for the note: authorised with a protocol
// number, or rejected without one.
function processado($id, $digest, $protocolo, $cstat, $motivo)
{
    $agora = date('c');
    $nprot = $protocolo === '' ? '' : "<nProt>$protocolo</nProt>";
    responder("<cStat>104</cStat><xMotivo>Lote processado</xMotivo><cUF>35</cUF><dhRecbto>$agora</dhRecbto>"
        . '<protNFe versao="4.00"><infProt><tpAmb>2</tpAmb><verAplic>STANDIN-1.0</verAplic><chNFe>' . substr($id, 3)
        . "</chNFe><dhRecbto>$agora</dhRecbto>$nprot<digVal>$digest</digVal>"
        . "<cStat>$cstat</cStat><xMotivo>$motivo</xMotivo></infProt></protNFe>");
}

// A signature that does not match rejects the note itself, not the lot.
function recusarNota($id, $digest)
{
    processado($id, $digest, '', 297, 'Rejeição: Assinatura difere do calculado');
}

$envelope = new DOMDocument();
if (!@$envelope->loadXML(file_get_contents('php://input'))) rejeitar(225, 'Falha no Schema XML do lote de NFe');
$nfe = $envelope->getElementsByTagNameNS(NFE, 'NFe')->item(0);
if ($nfe === null) rejeitar(225, 'Falha no Schema XML do lote de NFe');

// The NFe is checked on its own, apart from the SOAP envelope's namespaces.
$doc = new DOMDocument();
$doc->loadXML($envelope->saveXML($nfe));
$inf = $doc->getElementsByTagNameNS(NFE, 'infNFe')->item(0);
$assinatura = $doc->getElementsByTagNameNS(DSIG, 'Signature')->item(0);
if ($inf === null || $assinatura === null) rejeitar(298, 'Assinatura difere do padrão do Sistema');
$xp = new DOMXPath($doc);
$xp->registerNamespace('ds', DSIG);
$ref = $xp->query('ds:SignedInfo/ds:Reference', $assinatura)->item(0);
$id = $inf->getAttribute('Id');
if ($ref === null || $ref->getAttribute('URI') !== '#' . $id) rejeitar(298, 'Assinatura difere do padrão do Sistema');

$digest = trim($xp->query('ds:DigestValue', $ref)->item(0)->textContent ?? '');
$valor = base64_decode($xp->query('ds:SignatureValue', $assinatura)->item(0)->textContent ?? '');
$cert = preg_replace('/\s+/', '', $xp->query('.//ds:X509Certificate', $assinatura)->item(0)->textContent ?? '');
$chave = openssl_pkey_get_public("-----BEGIN CERTIFICATE-----\n" . chunk_split($cert, 64) . "-----END CERTIFICATE-----\n");
if ($chave === false) rejeitar(298, 'Assinatura difere do padrão do Sistema');
if (base64_encode(sha1($inf->C14N(false, false), true)) !== $digest) recusarNota($id, $digest);
$signedInfo = $xp->query('ds:SignedInfo', $assinatura)->item(0)->C14N(false, false);
if (openssl_verify($signedInfo, $valor, $chave, OPENSSL_ALGO_SHA1) !== 1) recusarNota($id, $digest);

$arquivo = fopen(getenv('JSMART_SEFAZ_CONTADOR'), 'c+');
flock($arquivo, LOCK_EX);
$numero = (int) stream_get_contents($arquivo) + 1;
ftruncate($arquivo, 0);
rewind($arquivo);
fwrite($arquivo, (string) $numero);
fclose($arquivo);

processado($id, $digest, sprintf('135%012d', $numero), 100, 'Autorizado o uso da NF-e');
