#!/usr/bin/env bash
# Recomputes build/out-of-build.txt: the Java and Kotlin files of src/main/java and stubs/ that are out
# of the build because they, or a file they use, do not compile yet. Every other file is in the build.
# Run from the project's root after `mvn -q -DskipTests initialize generate-sources`:  bash build/settle.sh
set -uo pipefail
cd "$(git rev-parse --show-toplevel)" || exit 2
w=target/settle; rm -rf "$w"; mkdir -p "$w"
mvn -q -B -DskipTests dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$w/cp.txt" >/dev/null || exit 2
cp="$(cat "$w/cp.txt"):$(ls target/aar/*/classes.jar target/aar/*/libs/*.jar 2>/dev/null | tr '\n' ':')"
find src/main/java stubs -name '*.java' | sort > "$w/in.txt"
find src/main/java stubs -name '*.kt' | sort > "$w/out.txt"          # Kotlin: see build/settle-kotlin.sh
while :; do
  rm -rf "$w/classes"; mkdir -p "$w/classes"
  find target/generated-sources/r -name '*.java' > "$w/r.txt"
  javac -J-Xmx4g -d "$w/classes" -cp "$cp" -encoding UTF-8 -Xmaxerrs 1000000 -proc:none -nowarn -implicit:none \
        @"$w/in.txt" @"$w/r.txt" > "$w/errors.txt" 2>&1
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$w/errors.txt" | cut -d: -f1 | sort -u > "$w/bad.txt"
  n=$(wc -l < "$w/bad.txt"); echo "settle: $(wc -l < "$w/in.txt") files, $n with errors"
  [ "$n" -eq 0 ] && break
  cat "$w/bad.txt" >> "$w/out.txt"
  grep -vxF -f "$w/bad.txt" "$w/in.txt" > "$w/in2.txt"; mv "$w/in2.txt" "$w/in.txt"
done
sort -u "$w/out.txt" > build/out-of-build.txt
echo "settle: $(wc -l < build/out-of-build.txt) files out of the build"
