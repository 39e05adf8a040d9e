#!/usr/bin/env bash
# Lists the files the start needs that do not compile: javac -sourcepath from MainApplication, LandingActivity and
# MainActivity, so exactly the classes they reach are compiled (Kotlin classes from the last build/settle.sh run).
# Run from the project's root:  bash build/start-closure.sh [NAME]   -> /tmp/closure-NAME/{errors.txt,by-file.txt}
set -uo pipefail
cd "$(git rev-parse --show-toplevel)" || exit 2
out=/tmp/closure-${1:-start}; rm -rf "$out"; mkdir -p "$out/classes"
( flock 9; mvn -q -B -o -DskipTests generate-sources dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >"$out/mvn.log" 2>&1 ) \
  9>/tmp/gaps.lock || { tail -20 "$out/mvn.log"; exit 2; }
cp="$(cat "$out/cp.txt"):$(ls target/aar/*/classes.jar target/aar/*/libs/*.jar 2>/dev/null | tr '\n' ':'):target/settle/kclasses"
javac -J-Xmx3g -d "$out/classes" -cp "$cp" -sourcepath "src/main/java:stubs:target/generated-sources/r" -encoding UTF-8 \
      -Xmaxerrs 100000 -proc:none -nowarn -implicit:class src/main/java/com/drasavik/application/MainApplication.java \
      src/main/java/com/drasavik/main/ui/activity/LandingActivity.java src/main/java/com/drasavik/main/ui/activity/MainActivity.java \
      > "$out/errors.txt" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$out/by-file.txt"
cat "$out/by-file.txt"
echo "start closure: $(wc -l < "$out/by-file.txt") files with errors, $(awk '{s+=$1} END {print s+0}' "$out/by-file.txt") errors"
