#!/usr/bin/env bash
# Makes BUILD_DIR/stub-keystore.p12 (if missing or older than stubs/hosts): the key of the
# replacement server for the app's web service (stubs/server, a stand-in, not the real service),
# for every name in stubs/hosts. The same file is the tests' trust store (password changeit).
# Usage: stub-keystore.sh BUILD_DIR
set -euo pipefail
T=$1; KS=$T/stub-keystore.p12
HOSTS=$(cd "$(dirname "$0")/.." && pwd)/stubs/hosts
[ "$KS" -nt "$HOSTS" ] && exit 0
mkdir -p "$T"; rm -f "$KS"
SAN=$(sed 's/#.*//' "$HOSTS" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')ip:127.0.0.1
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub" \
  -ext "SAN=$SAN" -keystore "$KS" -storetype PKCS12 -storepass changeit -keypass changeit
