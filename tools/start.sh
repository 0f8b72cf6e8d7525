#!/usr/bin/env bash
# The start command: runs the app under Robolectric with the stand-in server (stubs/host/standin/Start.java):
#   tools/start.sh [NAME:PASSWORD] [FOLDER]
# builds first when the build is missing, then signs in with that account (default demo:demo123) and writes a
# PNG of each screen that it reaches into FOLDER (default target/start), printing which screens those are.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -f target/test-classes/standin/Start.class ] || [ -n "$(find stubs/host src/main/java -newer target/test-classes/standin/Start.class -name '*.java' -print -quit)" ]; then
  mvn -B -q test-compile
fi
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Dstandin.account="${1:-demo:demo123}" -Dstandin.out="${2:-target/start}" \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore standin.Start 2>/dev/null | grep -o 'start: .*'
