#!/usr/bin/env bash
# Re-links src/main/res with aapt and rewrites target/generated-sources/r, without Maven
# (after one `mvn -B generate-sources`): for checking new resources with build/check.py.
set -euo pipefail
cd "$(dirname "$0")/.."
prop() { sed -n "s#.*<$1>\(.*\)</$1>.*#\1#p" pom.xml | head -1; }
RES_ONLY=1 bash build/android-res.sh "$PWD" "$PWD/target" "$(prop android.package)" "$(prop android.extraPackages)" "$(prop android.r2Packages)"
