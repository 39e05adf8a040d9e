#!/usr/bin/env bash
# Compiles every Kotlin file of src/main/java at once against all Java sources (src/main/java, stubs/, R) and
# the build's class path, and lists the errors (by file; with prefixes, each error under them).
# Run from the project's root after `mvn -q -DskipTests generate-sources`:  bash build/kotlin-gaps.sh [PREFIX ...]
set -uo pipefail
cd "$(git rev-parse --show-toplevel)" || exit 2
w=${KOTLIN_GAPS_OUT:-target/kotlin-gaps}; mkdir -p "$w"  # KOTLIN_GAPS_OUT: a private output folder
kc=$(bash build/kotlinc-classpath.sh) || exit 2
mvn -q -B -DskipTests dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$w/cp.txt" >/dev/null || exit 2
cp="$(cat "$w/cp.txt"):$(ls target/aar/*/classes.jar target/aar/*/libs/*.jar 2>/dev/null | tr '\n' ':')"
rm -rf "$w/classes"
java -Xmx4g -cp "$(cat "$kc")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
     -jvm-target 17 -Xskip-metadata-version-check -cp "$cp" -d "$w/classes" \
     src/main/java $( [ -d stubs ] && echo stubs ) target/generated-sources/r > "$w/errors.txt" 2>&1
grep -E '^[^ :]+\.kt:[0-9]+:[0-9]+: error' "$w/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$w/by-file.txt"
cat "$w/by-file.txt"
for pre in "$@"; do echo "--- $pre"; grep -A2 "^$pre.*\.kt:[0-9]*:[0-9]*: error" "$w/errors.txt"; done
echo "Kotlin files: $(find src/main/java -name '*.kt' | wc -l), with errors: $(wc -l < "$w/by-file.txt"), errors: $(awk '{s+=$1} END {print s+0}' "$w/by-file.txt")"
