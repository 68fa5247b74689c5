#!/usr/bin/env bash
# Starts JSmart: the stand-in server with its sample data, then the app's MainActivity in its host
# (Robolectric), pointed at that server; prints what the home screen shows and saves its picture.
set -euo pipefail
cd "$(dirname "$0")"
eval "$(bash stubs/server/start.sh)"
mvn -B -q test -Dtest=Iniciar -Dsurefire.failIfNoSpecifiedTests=false
cat target/tela-inicial.txt
