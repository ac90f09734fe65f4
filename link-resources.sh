#!/bin/bash
# Run by Maven in generate-sources: unpacks each AAR that Maven copied to target/aars, puts its
# classes into target/classes, and links the app's resources with those of the AARs using
# Debian's aapt. R.java goes to target/generated-sources/r, the linked resources to
# target/resources.ap_ (Robolectric reads them there).
set -e
cd "$(dirname "$0")"
res=()
packages=()
for aar in target/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
