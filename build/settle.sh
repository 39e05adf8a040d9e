#!/usr/bin/env bash
# Recomputes build/out-of-build.txt: the Java and Kotlin files of src/main/java and stubs/ that are out
# of the build because they, or a file they use, do not compile yet. Every other file is in the build.
# Run from the project's root:  bash build/settle.sh
set -uo pipefail
cd "$(git rev-parse --show-toplevel)" || exit 2
w=target/settle; rm -rf "$w"; mkdir -p "$w"
mvn -q -B -DskipTests generate-sources dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$w/cp.txt" >"$w/mvn.log" 2>&1 \
  || { tail -20 "$w/mvn.log"; exit 2; }
cp="$(cat "$w/cp.txt"):$(ls target/aar/*/classes.jar target/aar/*/libs/*.jar 2>/dev/null | tr '\n' ':')"
kc=$(bash build/kotlinc-classpath.sh) || exit 2
find target/generated-sources/r -name '*.java' > "$w/r.txt"
find src/main/java stubs -name '*.java' 2>/dev/null | sort > "$w/java.txt"
find src/main/java stubs -name '*.kt' 2>/dev/null | sort > "$w/kt.txt"
: > "$w/out.txt"
drop() { # $1 list, $2 errors: removes the files with errors from the list; prints how many
  grep -oE '^[^ :]+\.(java|kt):[0-9]+(:[0-9]+)?: error' "$2" | cut -d: -f1 | sort -u > "$w/bad.txt"
  before=$(wc -l < "$1")
  grep -xF -f "$w/bad.txt" "$1" >> "$w/out.txt"
  grep -vxF -f "$w/bad.txt" "$1" > "$1.new"; mv "$1.new" "$1"; echo $((before - $(wc -l < "$1")))
}
while :; do
  while [ -s "$w/kt.txt" ]; do
    rm -rf "$w/kclasses"
    java -Xmx4g -cp "$(cat "$kc")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
         -Xskip-metadata-version-check -cp "$cp" -d "$w/kclasses" $(cat "$w/kt.txt" "$w/java.txt" "$w/r.txt") > "$w/kerrors.txt" 2>&1; rc=$?
    n=$(drop "$w/kt.txt" "$w/kerrors.txt")
    if [ "$n" -eq 0 ] && [ "$rc" -ne 0 ]; then cat "$w/kt.txt" >> "$w/out.txt"; : > "$w/kt.txt"; fi; echo "settle: Kotlin $(wc -l < "$w/kt.txt") files left, $n dropped"
    [ "$n" -eq 0 ] && break
  done
  [ -s "$w/kt.txt" ] || rm -rf "$w/kclasses"
  dropped=0
  while :; do
    rm -rf "$w/classes"; mkdir -p "$w/classes"
    javac -J-Xmx4g -d "$w/classes" -cp "$cp:$w/kclasses" -encoding UTF-8 -Xmaxerrs 1000000 -proc:none -nowarn -implicit:none \
          @"$w/java.txt" @"$w/r.txt" > "$w/errors.txt" 2>&1
    n=$(drop "$w/java.txt" "$w/errors.txt")
    if [ "$n" -eq 0 ] && grep -q ' error' "$w/errors.txt"; then head -5 "$w/errors.txt"; exit 2; fi
    echo "settle: Java $(wc -l < "$w/java.txt") files left, $n dropped"
    [ "$n" -eq 0 ] && break
    dropped=1
  done
  [ "$dropped" -eq 1 ] && [ -s "$w/kt.txt" ] || break
done
sort -u "$w/out.txt" > build/out-of-build.txt
echo "settle: $(wc -l < build/out-of-build.txt) files out of the build"
