#!/usr/bin/env bash
# Builds the MIDlet jar if needed and opens it in MicroEmulator's window, with the ad server
# stand-in (stubs/AdServer.java) beside it as the emulator's HTTP proxy.
set -e
cd "$(dirname "$0")"
jar=target/onemanarmy-1.0.jar
[ -f "$jar" ] || mvn -B -q package -DskipTests
[ -f target/emulator.cp ] || mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/emulator.cp
port=${AD_PORT:-18642}
java stubs/AdServer.java "$port" &
ad=$!
trap 'kill $ad' EXIT
ALSA_CONFIG_PATH="$PWD/stubs/asound.conf" java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
  -cp "$(cat target/emulator.cp)" org.microemu.app.Main --resizableDevice 240 320 "$jar"
