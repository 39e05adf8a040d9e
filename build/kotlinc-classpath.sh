#!/usr/bin/env bash
# Prints the path of a file holding the Kotlin compiler's class path (the pom's kotlin.version), fetching it once.
# Used by build/kotlin-gaps.sh and build/settle.sh; run from the project's root.
set -uo pipefail
kv=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml)
kc=target/kotlin-gaps/kotlinc-$kv.txt
if [ ! -s "$kc" ]; then
  mkdir -p target/kotlin-gaps/kpom
  printf '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>k</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>%s</version></dependency></dependencies></project>\n' "$kv" > target/kotlin-gaps/kpom/pom.xml
  mvn -q -B -f target/kotlin-gaps/kpom/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$kc" >/dev/null || exit 2
fi
echo "$kc"
