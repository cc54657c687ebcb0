#!/usr/bin/env bash
# Run by the build (pom.xml): unpacks the AARs that Maven copied to target/aar, puts their classes
# into target/classes (test ones into target/test-classes), then links the app's resources with
# theirs through Debian's aapt into target/resources.apk and the R sources.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r
packages=()
res=()
for aar in aar/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    case $aar in aar/test/*) into=test-classes ;; *) into=classes ;; esac
    [ -f "$dir/classes.jar" ] && (cd "$into" && jar xf "../$dir/classes.jar")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && [ "$into" = classes ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        res+=(-S "$dir/res")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk \
    --extra-packages "$extra" -S ../src/main/res "${res[@]}"
