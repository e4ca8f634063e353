#!/usr/bin/env bash
# Adapted from shared/android-build-recipe. Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# written the ordered lists of resolved AAR files. Does what the Android Gradle Plugin would do for
# a unit-test build:
#   1. unpacks every AAR; puts its classes.jar (+ libs/*.jar) on the class path by extracting it
#      into target/classes (main/runtime AARs) or target/test-classes (test-only AARs);
#   2. links app + AAR resources with aapt (v1) against framework-res.apk into one resource APK
#      and generates R.java for the app package, the extra app packages and every AAR package;
#   3. writes com/android/tools/test_config.properties so Robolectric finds manifest + resource APK.
# Not done: manifest merging (the app's manifest is used as is), multidex/dexing, PNG crunch tuning.
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail

BASEDIR=$1            # ${project.basedir}
BUILD=$2              # ${project.build.directory}
APP_PACKAGE=$3        # package of the app's own resources (manifest package)
EXTRA_APP_PACKAGES=$4 # colon-separated list of other packages whose R the app's code uses
R2_PACKAGES=${5:-}     # colon-separated packages whose ButterKnife R2 (a copy of R) the code reads
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

AAPT=$(command -v aapt || true)
[ -n "$AAPT" ] || { echo "android-res.sh: aapt not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

OUT=$BUILD/android
# one resource build at a time (build/regen-r.sh may run beside Maven)
exec 9>/tmp/app-res.lock
flock 9
AARS=$OUT/aar
GEN=$BUILD/generated-sources/r
# RES_ONLY=1 (build/regen-r.sh): relink the resources with the AARs unpacked by the last build, and
# leave the class folders alone (a Maven build may be reading them)
RES_ONLY=${RES_ONLY:-}
# forget the AAR classes extracted by the previous build (a version change would leave stale ones)
[ -n "$RES_ONLY" ] || for kind in classes test-classes; do
    if [ -f "$OUT/extracted-$kind.txt" ] && [ -d "$BUILD/$kind" ]; then
        (cd "$BUILD/$kind" && grep -v '/$' "$OUT/extracted-$kind.txt" | xargs -r -d '\n' rm -f)
    fi
    rm -f "$OUT/extracted-$kind.txt"
done
[ -n "$RES_ONLY" ] || rm -rf "$AARS"
rm -rf "$GEN.new" "$OUT/assets"
mkdir -p "$AARS" "$GEN.new" "$OUT/assets" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

# lists written by dependency:build-classpath (one path per line, dependency order)
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$OUT/aars-main.txt")
mapfile -t ALL_AARS  < <(read_list "$OUT/aars-test.txt")

includes=(-I "$FRAMEWORK_RES")

res_args=(-S "$BASEDIR/src/main/res")
packages=()
aar_dirs=()
n=0
unpack() {  # $1 = aar file, $2 = class output dir, $3 = "res" to use its resources
    local aar=$1 classes=$2 dir
    n=$((n + 1))
    dir=$AARS/$(printf '%03d' $n)-$(basename "$aar" .aar)
    if [ -n "$RES_ONLY" ]; then
        [ "$3" = res ] || return 0
    else
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$classes"
        unzip -Z1 "$jar" >> "$OUT/extracted-$(basename "$classes").txt"
    done
    rm -f "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class"
    fi
    if [ "$3" = res ]; then
        aar_dirs+=("$dir")
        # aapt2-only syntax that aapt (v1) rejects: <id name="x"/>  ->  <item type="id" name="x"/>
        [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec \
            sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
        # an AAR's code refers to <its package>.R, which it does not ship: generate one
        # when it has resources or a non-empty R.txt
        if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    fi
    return 0
}
for aar in "${MAIN_AARS[@]}"; do unpack "$aar" "$BUILD/classes" res; done
for aar in "${ALL_AARS[@]}"; do            # test-scoped AARs (androidx.test:monitor, ...)
    [[ " ${MAIN_AARS[*]} " == *" $aar "* ]] || unpack "$aar" "$BUILD/test-classes" nores
done

extra=$(printf '%s\n' ${EXTRA_APP_PACKAGES//:/ } "${packages[@]}" | sed '/^$/d' | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)
extra_args=()
[ -n "$extra" ] && extra_args=(--extra-packages "$extra")

# merged assets: AARs' assets/, then the app's src/main/assets on top
for ((i = ${#aar_dirs[@]} - 1; i >= 0; i--)); do
    [ -d "${aar_dirs[i]}/assets" ] && cp -r "${aar_dirs[i]}/assets/." "$OUT/assets/"
done
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$OUT/assets/"
assets=()
[ -n "$(ls -A "$OUT/assets")" ] && assets=(-A "$OUT/assets")

# -S order = priority: the app's res first, then AARs in dependency order (overlays).
"$AAPT" package -f -m --auto-add-overlay \
    -M "$BASEDIR/src/main/AndroidManifest.xml" \
    "${includes[@]}" \
    "${res_args[@]}" "${assets[@]}" \
    -J "$GEN.new" \
    "${extra_args[@]}" \
    -F "$OUT/resources.ap_.new" \
    2> >(grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' >&2)

# only a good link replaces the R classes and the resource package of the last one
rm -rf "$GEN"
mv "$GEN.new" "$GEN"
mv "$OUT/resources.ap_.new" "$OUT/resources.ap_"

# ButterKnife's R2 (library modules): the same constants as R under another class name
for pkg in ${R2_PACKAGES//:/ }; do
    dir=$GEN/${pkg//.//}
    sed -e 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: ${#MAIN_AARS[@]} AARs, R classes for $APP_PACKAGE:$extra"
