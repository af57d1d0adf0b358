#!/bin/sh
# The start command: builds the app, serves stubs/content on localhost:8089 (the backend stand-in, reached through the
# backend setting) and starts RadioApplication and RadioActivity under Robolectric, the host standing in for Android
# (src/test/.../StartApp.kt). It prints what the screen shows; the screenshot is target/screen.png.
# usage: tools/start.sh [NOTIFICATION_URL]   (with a url: the tap on a push notification carrying it)
cd "$(dirname "$0")/.." || exit 1
python3 stubs/content-server.py 8089 & server=$!
trap 'kill $server' EXIT
MAVEN_OPTS=${MAVEN_OPTS:--Xmx3g} mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dde.obvolor.backend=http://localhost:8089/station/ ${1:+"-Dstart.url=$1"} || exit 1
cat target/screen.txt
echo "screenshot: target/screen.png"
