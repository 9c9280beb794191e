#!/bin/sh
# Makes the key pair of the local replacement of the co-op's web services (stubs.server.StubServer)
# with the JDK's keytool: src/main/resources/stubs/server/keystore.p12 (the server's key) and
# truststore.p12 (its certificate, for -Djavax.net.ssl.trustStore). Password of both: changeit.
set -e
cd "$(dirname "$0")"
KS=src/main/resources/stubs/server/keystore.p12
rm -f "$KS" truststore.p12 stubs-server.crt
SAN=dns:flatheadelectric.prod-portal.example,dns:config.prod-portal.example,dns:spillway.prod-portal.example
SAN=$SAN,dns:*.prod-portal.example,dns:api.cloud.coop,dns:api.cloud.example,dns:www.google-analytics.com
SAN=$SAN,dns:speedtest.example,dns:localhost,ip:127.0.0.1
keytool -genkeypair -alias stubs-server -keyalg RSA -keysize 2048 -validity 36500 \
  -dname "CN=flatheadelectric.prod-portal.example, O=Local test server" -ext "SAN=$SAN" \
  -storetype PKCS12 -keystore "$KS" -storepass changeit -keypass changeit
keytool -exportcert -alias stubs-server -keystore "$KS" -storepass changeit -rfc -file stubs-server.crt
keytool -importcert -noprompt -alias stubs-server -file stubs-server.crt \
  -storetype PKCS12 -keystore truststore.p12 -storepass changeit
rm -f stubs-server.crt
