#!/usr/bin/env bash
# Like ../shared/gaps.sh, but with a private output folder, so helpers running at once don't clobber each other.
# Usage (from the project root):  bash build/gaps-private.sh NAME [PREFIX ...]   -> /tmp/gaps-NAME/errors.txt
set -uo pipefail
name=${1:?name}; shift
cd "$(git rev-parse --show-toplevel)" || exit 2
out=/tmp/gaps-$name; mkdir -p "$out"
(
  flock 9
  mvn -q -B -o -DskipTests generate-sources dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >"$out/mvn.log" 2>&1 \
    || mvn -q -B -DskipTests generate-sources dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >"$out/mvn.log" 2>&1 \
    || { tail -20 "$out/mvn.log"; echo "gaps: aapt or the class path failed (see $out/mvn.log)"; exit 2; }
  rm -rf "$out/r"; cp -r target/generated-sources/r "$out/r"
) 9>/tmp/gaps.lock || exit 2
cp="$(cat "$out/cp.txt"):$(ls target/aar/*/classes.jar target/aar/*/libs/*.jar 2>/dev/null | tr '\n' ':')"
{ find src/main/java stubs -name '*.java'; find "$out/r" -name '*.java'; } | sort > "$out/sources.txt"
rm -rf "$out/classes"
javac -J-Xmx3g -d "$out/classes" -cp "$cp" -encoding UTF-8 -Xmaxerrs 1000000 -proc:none -nowarn -implicit:none \
      @"$out/sources.txt" >"$out/errors.txt" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$out/by-file.txt"
for pre in "$@"; do echo "--- $pre"; grep -A3 "^$pre" "$out/errors.txt"; done
echo "Java files: $(wc -l < "$out/sources.txt"), with errors: $(wc -l < "$out/by-file.txt"), errors: $(awk '{s+=$1} END {print s+0}' "$out/by-file.txt")  (full report: $out/errors.txt, by file: $out/by-file.txt)"
