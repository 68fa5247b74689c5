#!/usr/bin/env bash
# Starts the stand-in of the restaurant server on this machine: MariaDB with a data directory of its
# own under target/server (socket only, no network) loaded with db/schema.sql and sample.sql, and
# PHP's built-in web server on 127.0.0.1 at a free port serving this folder (api/mysql.php).
# It also makes a fresh A1 test certificate for the company and serves the SEFAZ stand-in
# (sefaz/autorizacao.php), whose address goes into enderecosws.
# Installs nothing (Debian's mariadb-server, php-cli, php-mysql and php-xml must be there).
# Prints `export JSMART_SERVIDOR=http://127.0.0.1:<port>`: the address for configs.json and the tests.
# `start.sh stop` stops both.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
base=$(cd "$here/../.." && pwd)
run=$base/target/server

parar() {
  for pid in "$run"/*.pid; do
    [ -f "$pid" ] || continue
    kill "$(cat "$pid")" 2>/dev/null || true
    rm -f "$pid"
  done
  sleep 1
}
parar
[ "${1:-}" = stop ] && exit 0

rm -rf "$run"
mkdir -p "$run"
socket=$run/mysql.sock
mariadb-install-db --no-defaults --user="$(id -un)" --datadir="$run/data" >"$run/install.log" 2>&1
setsid mariadbd --no-defaults --user="$(id -un)" --datadir="$run/data" --socket="$socket" \
  --skip-networking --pid-file="$run/mariadb.pid" --log-error="$run/mariadb.log" </dev/null >/dev/null 2>&1 &
for _ in $(seq 60); do
  mariadb-admin --no-defaults --socket="$socket" ping >/dev/null 2>&1 && break
  sleep 0.5
done

port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
url=http://127.0.0.1:$port
sql() { mariadb --no-defaults --socket="$socket" -uroot "$@"; }
sql <<SQL
CREATE DATABASE jsmart CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER 'jsmart'@'localhost' IDENTIFIED BY 'jsmart';
GRANT ALL ON jsmart.* TO 'jsmart'@'localhost';
SQL
sql jsmart <"$base/db/schema.sql"
sql jsmart <"$here/sample.sql"

# A fresh A1 test certificate for the company (never committed), and the SEFAZ stand-in's addresses.
senha=$(openssl rand -hex 12)
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -keyout "$run/a1.key" -out "$run/a1.pem" \
  -subj "/C=BR/O=Cantina Midalix Comercio de Alimentos Ltda/CN=CANTINA MIDALIX:11222333000181" 2>/dev/null
openssl pkcs12 -export -inkey "$run/a1.key" -in "$run/a1.pem" -out "$run/a1.pfx" -passout "pass:$senha"
sql jsmart <<SQL
UPDATE controlenfe SET Certificado = '$(base64 -w0 "$run/a1.pfx")', SenhaCert = '$senha' WHERE Filial = 1;
INSERT INTO enderecosws (UF, Modelo, Operacao, Homologacao, Producao) VALUES
  ('SP', 65, 'Autorizacao', '$url/sefaz/autorizacao.php', '$url/sefaz/autorizacao.php'),
  ('SP', 65, 'QRCode', '$url/sefaz/consulta', '$url/sefaz/qrcode');
SQL

JSMART_DB_SOCKET=$socket JSMART_DB_NAME=jsmart JSMART_DB_USER=jsmart JSMART_DB_PASS=jsmart \
  JSMART_SEFAZ_CONTADOR=$run/protocolo.txt \
  setsid php -S "127.0.0.1:$port" -t "$here" </dev/null >"$run/php.log" 2>&1 &
echo $! >"$run/php.pid"
for _ in $(seq 40); do
  (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
  sleep 0.25
done
echo "export JSMART_SERVIDOR=$url"
