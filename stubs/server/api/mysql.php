<?php
// Stand-in for the restaurant server's endpoint (the real server cannot be had here).
// Request: {"funcao":"ler"|"exec","comando":base64(SQL)}, or {"funcao":"trans","comando":base64(JSON
// array of SQL commands)}, run as one transaction: all of them, or none with the error.
// Reply: {"status":0|1,"linhas":n,"dados":base64(JSON array of rows, values as strings),"erro":"..."}.
// The database comes from the environment that start.sh sets: JSMART_DB_SOCKET, _NAME, _USER, _PASS.
header('Content-Type: application/json; charset=utf-8');

function responder($status, $linhas, $dados, $erro)
{
    echo json_encode(['status' => $status, 'linhas' => $linhas, 'dados' => $dados, 'erro' => $erro]);
    exit;
}

$pedido = json_decode(file_get_contents('php://input'), true);
$comando = is_array($pedido) ? base64_decode($pedido['comando'] ?? '', true) : false;
$funcao = is_array($pedido) ? ($pedido['funcao'] ?? '') : '';
if ($comando === false || trim($comando) === '' || !in_array($funcao, ['ler', 'exec', 'trans'], true)) {
    responder(1, 0, '', 'Requisição inválida.');
}

mysqli_report(MYSQLI_REPORT_ERROR | MYSQLI_REPORT_STRICT);
try {
    $db = new mysqli('localhost', getenv('JSMART_DB_USER'), getenv('JSMART_DB_PASS'),
        getenv('JSMART_DB_NAME'), 0, getenv('JSMART_DB_SOCKET'));
    $db->set_charset('utf8mb4');
    if ($funcao === 'trans') {
        $comandos = json_decode($comando, true);
        if (!is_array($comandos)) {
            responder(1, 0, '', 'Requisição inválida.');
        }
        $linhas = 0;
        $db->begin_transaction();
        try {
            foreach ($comandos as $sql) {
                $db->query($sql);
                $linhas += $db->affected_rows;
            }
            $db->commit();
        } catch (mysqli_sql_exception $e) {
            $db->rollback();
            throw $e;
        }
        responder(0, $linhas, '', '');
    }
    $resultado = $db->query($comando);
    if ($funcao === 'exec') {
        responder(0, $db->affected_rows, '', '');
    }
    $linhas = $resultado instanceof mysqli_result ? $resultado->fetch_all(MYSQLI_ASSOC) : [];
    responder(0, count($linhas), base64_encode(json_encode($linhas, JSON_UNESCAPED_UNICODE)), '');
} catch (mysqli_sql_exception $e) {
    responder(1, 0, '', $e->getMessage());
}
