#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class path and makes R for the
# seven app packages and the AARs with Debian's aapt, plus the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
res_dirs=()
packages=$(cd src/main/java && ls -d com/eltavex/tvremote/*/ | tr / . | sed 's/\.$//' | paste -sd:)
for aar in "$target"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    case "$(basename "$dir")" in
        androidx.test.*) continue ;;  # test-only: surefire adds its classes.jar
    esac
    unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        res_dirs+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.eltavex.tvremote
PROPS
