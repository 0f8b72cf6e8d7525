#!/usr/bin/env bash
# Lists the compile errors of every file in the tree, in the build or out, flow errors included,
# against the build's class path and R (run `mvn -q generate-sources` once first).
#   tools/errors.sh            all of src/main/java and stubs/ -> target/errors.txt, a count per file
#   tools/errors.sh DIR|FILE.. only those files, the rest of the tree on the source path (quicker;
#                              the .kt classes of the last whole-tree run, unless .kt files are named)
#   tools/errors.sh --alone LIST  the files named in LIST compiled alone, with no source path
# Prints "errors path" per file with errors, most first, and the file that holds javac's messages.
# The .kt files are compiled first (tools/kotlinc.py), against the same Java files, and their
# classes are on javac's class path: those that fail are listed too, with kotlinc's messages.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
[ -f $T/cp.txt ] && [ $T/cp.txt -nt pom.xml ] ||
  mvn -q -B dependency:build-classpath -Dmdep.outputFile=$T/cp.txt >/dev/null
if [ -n "${JAVAC_LOCK:-}" ]; then exec 9>"$JAVAC_LOCK"; flock 9
else  # two runs at a time: take whichever of two lock files is free
  while :; do exec 9>/tmp/javac.lock; flock -n 9 && break; exec 9>/tmp/javac2.lock; flock -n 9 && break; sleep 3; done
fi
out=$(mktemp -d)
log=$T/errors.txt; [ $# -eq 0 ] || log=$T/errors-$(echo "$*" | md5sum | cut -c1-8).txt
run=$out/log  # written here, then copied whole, so that two runs with the same arguments never mix
files=$out/files
if [ "${1:-}" = --alone ]; then
  cp "$2" $files
  sp=$T/no-sources
elif [ $# -eq 0 ]; then
  find src/main/java stubs $T/generated-sources/r -name '*.java' -not -path 'stubs/host/*' 2>/dev/null > $files || true
  sp=$T/no-sources
else
  find "$@" -name '*.java' > $files
  find stubs $T/generated-sources/r -name '*.java' -not -path 'stubs/host/*' 2>/dev/null >> $files || true
  sp=src/main/java
fi
mkdir -p $out/kt; : > $run
if [ $# -eq 0 ] || [ "${1:-}" = --alone ]; then
  find src/main/java stubs -name '*.kt' | if [ $# -eq 0 ]; then cat; else grep -F -x -f - "$2" || true; fi > $out/kt.txt
  cat $out/kt.txt $files | grep -v "^$" > $out/all.txt
  python3 tools/kotlinc.py $out/all.txt $out/kt $run
  [ $# -ne 0 ] || { rm -rf $T/kotlin-classes; cp -r $out/kt $T/kotlin-classes; }
  files_kt=$out/kt.txt
else
  find "$@" -name '*.kt' > $out/kt.txt
  files_kt=$out/kt.txt
  if [ -s $out/kt.txt ]; then  # .kt files named: all of them compiled afresh, against the whole tree
    find src/main/java stubs -name '*.kt' > $out/all.txt
    find src/main/java stubs $T/generated-sources/r -name '*.java' -not -path 'stubs/host/*' >> $out/all.txt
    python3 tools/kotlinc.py $out/all.txt $out/kt $run
  elif [ -d $T/kotlin-classes ]; then
    cp -r $T/kotlin-classes/. $out/kt/
  fi
fi
grep '\.java$' $files > $out/java.txt || true
javac -J-Xmx8g -d $out/classes -cp "$out/kt:$T/aar-classes:$(cat $T/cp.txt)" -sourcepath $sp -implicit:none \
  -processorpath "$(tr : '\n' < $T/cp.txt | grep /lombok-)" -encoding UTF-8 -nowarn -Xmaxwarns 0 -Xmaxerrs 10000000 -XDshould-stop.ifError=FLOW \
  @$out/java.txt >> $run 2>&1 || rc=$?
flock -u 9
if [ "${rc:-0}" -gt 1 ]; then  # killed (out of memory) or crashed: no answer, not a clean one
  echo "javac ended abnormally (exit $rc)" >&2; rm -rf "$out"; exit 3
fi
cp $run $log
echo "javac's messages: $log" >&2
{ grep -oE '^[^ :]+\.(java|kt):[0-9]+: error' $run || true; } | cut -d: -f1 | sort | uniq -c | sort -rn |
  if [ $# -eq 0 ]; then cat; else grep -F -f <(cat "$files" $files_kt | sed 's#^\./##') || true; fi
rm -rf "$out"
