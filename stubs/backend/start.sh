#!/usr/bin/env bash
# Starts the back-end stand-in (stubs/backend) on port 443 of the address that stubs/hosts maps
# the host names to (127.0.0.1).
#   start.sh <build dir> <gson jar>   stop the instance started before, compile, make the key
#                                     stores, start in the background, wait until it answers;
#                                     it ends when the process that ran this script ends (Maven)
#   start.sh <build dir> --stop       only stop the instance started before
# Everything it makes goes to <build dir>/backend/: classes/, server.p12 (key), server.pem and
# truststore.jks (its certificate; store password changeit), server.log, server.pid.
set -euo pipefail

if [ $# -ne 2 ]; then
    echo "usage: $0 <build dir> <gson jar path> | $0 <build dir> --stop" >&2
    exit 2
fi
HERE=$(cd "$(dirname "$0")" && pwd)
HOSTS="$HERE/../hosts"
mkdir -p "$1/backend"
OUT=$(cd "$1/backend" && pwd)
PIDFILE="$OUT/server.pid"
LOG="$OUT/server.log"
PASS=changeit
BIND=$(awk '/^[[:space:]]*#/ {next} NF >= 2 {print $1; exit}' "$HOSTS")
BIN=${JAVA_HOME:+$JAVA_HOME/bin/}

stop() {
    [ -f "$PIDFILE" ] || return 0
    local pid
    pid=$(cat "$PIDFILE")
    # Only the process this script started: the pid of its file, running backend.Backend.
    if [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null \
        && tr '\0' ' ' < "/proc/$pid/cmdline" 2>/dev/null | grep -q 'backend\.Backend'; then
        kill "$pid" 2>/dev/null || true
        for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        kill -9 "$pid" 2>/dev/null || true
        echo "stand-in: stopped $pid"
    fi
    rm -f "$PIDFILE"
}

stop
[ "$2" = "--stop" ] && exit 0

GSON=$(cd "$(dirname "$2")" && pwd)/$(basename "$2")
[ -f "$GSON" ] || { echo "stand-in: no gson jar at $2" >&2; exit 1; }

# Compile.
rm -rf "$OUT/classes"
mkdir -p "$OUT/classes"
find "$HERE/src" -name '*.java' > "$OUT/sources.txt"
"${BIN}javac" -nowarn --release 17 -encoding UTF-8 -cp "$GSON" -d "$OUT/classes" @"$OUT/sources.txt"

# Key store with every host name of stubs/hosts in the certificate, and its trust store.
SAN=$(awk '/^[[:space:]]*#/ {next} NF >= 2 {for (i = 2; i <= NF; i++) {if ($i ~ /^#/) break; print $i}}' "$HOSTS" \
    | sort -u | sed 's/^/dns:/' | paste -sd, -)
rm -f "$OUT/server.p12" "$OUT/server.pem" "$OUT/truststore.jks"
"${BIN}keytool" -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=back-end stand-in" -ext "SAN=$SAN,ip:$BIND" \
    -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" 2>/dev/null
"${BIN}keytool" -exportcert -rfc -alias backend -keystore "$OUT/server.p12" -storepass "$PASS" \
    -file "$OUT/server.pem" 2>/dev/null
"${BIN}keytool" -importcert -noprompt -alias backend -file "$OUT/server.pem" \
    -keystore "$OUT/truststore.jks" -storetype JKS -storepass "$PASS" 2>/dev/null

# Start, detached from the caller (Maven waits for this script only).
: > "$LOG"
SETSID=$(command -v setsid || true)
nohup $SETSID "${BIN}java" -Xmx256m -XX:+UseSerialGC -cp "$OUT/classes:$GSON" backend.Backend \
    --keystore "$OUT/server.p12" --storepass "$PASS" --data "$HERE/data" --bind "$BIND" --pidfile "$PIDFILE" --parent "$PPID" \
    < /dev/null >> "$LOG" 2>&1 &

# Wait until it listens and takes a connection.
for _ in $(seq 300); do
    if grep -q ' READY ' "$LOG" && (exec 3<>/dev/tcp/$BIND/443) 2>/dev/null; then
        echo "stand-in: $(grep ' READY ' "$LOG" | tail -1 | cut -d' ' -f2-) (pid $(cat "$PIDFILE"), log $LOG)"
        exit 0
    fi
    if [ -f "$PIDFILE" ] && ! kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then break; fi
    sleep 0.1
done
echo "stand-in: did not start; its log:" >&2
cat "$LOG" >&2
grep -q 'Address already in use' "$LOG" && echo "stand-in: port 443 is taken by another process" >&2
exit 1
