#!/usr/bin/env bash
# The program's start (README "Run"): builds, then runs stubs/server and the app under Robolectric (src/run/java).
# Usage: bash src/run/run.sh [LINK]   (steps on standard input, one a line)
# The app's hard-coded hosts reach stubs/server through two JVM settings: a hosts file (jdk.net.hosts.file) that
# names this machine for them, and a trust store holding the server's own key (stubs/server/tls.p12).
set -euo pipefail
cd "$(dirname "$0")/../.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx6g}"
[ -n "${TLR_RUN_NOBUILD:-}" ] || mvn -B -q test-compile >&2
# the device's storage is kept in target/run/device from one run to the next; TLR_RUN_FRESH=1 starts a fresh install
[ -z "${TLR_RUN_FRESH:-}" ] || rm -rf target/run/device
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file="${TLR_RUN_HOSTS:-stubs/server/hosts}" \
  -Djavax.net.ssl.trustStore=stubs/server/tls.p12 -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  -Dtlr.run.device=target/run/device ${TLR_RUN_LOG:+-Drobolectric.logging=stdout} ${TLR_RUN_JAVA_OPTS:-} -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" run.AppRunner "$@"
