#!/bin/sh
# Makes the stub backend's self-signed certificate for every address and host of the hosts file ($2)
# and a trust store holding it, in folder $1. Nothing binary is committed; this runs at build time.
d=$1; rm -rf "$d"; mkdir -p "$d"
san=$(awk '{printf "ip:%s", $1; for(i=2;i<=NF;i++) printf ",dns:%s", $i}' "$2")
keytool -genkeypair -keystore "$d/server.jks" -storepass changeit -keypass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=school-service.example -ext "SAN=$san" &&
keytool -exportcert -keystore "$d/server.jks" -storepass changeit -alias server -file "$d/server.cer" >/dev/null &&
keytool -importcert -noprompt -keystore "$d/trust.jks" -storepass changeit -alias server -file "$d/server.cer" >/dev/null
