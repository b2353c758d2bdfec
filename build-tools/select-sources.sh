#!/usr/bin/env bash
# Links the folders of src/main/java built so far into one source root, so that kotlinc and
# javac see them at their package paths. Usage: select-sources.sh SRC OUT "FOLDER…"
set -euo pipefail
src=$1 out=$2
rm -rf "$out" && mkdir -p "$out"
for d in $3; do
  mkdir -p "$out/$(dirname "$d")"
  ln -s "$src/$d" "$out/$d"
done
