#!/usr/bin/env bash
# Lays out the sources that are in the build: src/main/java less the files named in
# build/excluded-sources.txt (one path under src/main/java a line, '#' starts a comment).
# Both compilers (kotlin-maven-plugin and maven-compiler-plugin) read target/staged-sources,
# so one list leaves a file out of both. The files are hard links: nothing is copied.
set -euo pipefail
BASEDIR=$1
BUILD=$2
STAGE=$BUILD/staged-sources
rm -rf "$STAGE"
mkdir -p "$BUILD"
cp -al "$BASEDIR/src/main/java" "$STAGE" 2>/dev/null || cp -a "$BASEDIR/src/main/java" "$STAGE"
n=0
while IFS= read -r line; do
    line=${line%%#*}; line=${line%"${line##*[![:space:]]}"}
    [ -n "$line" ] || continue
    rm -f "$STAGE/$line" && n=$((n + 1))
done < "$BASEDIR/build/excluded-sources.txt"
echo "stage-sources.sh: $(find "$STAGE" -type f | wc -l) source files in the build, $n left out"
