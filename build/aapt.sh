#!/usr/bin/env bash
# Puts the aar libraries' classes on the classpath and makes R.java and the resources apk with aapt.
# $1: the main aars, $2: the test aars (':'-separated, in resolution order). Run by Maven from the project root.
set -euo pipefail
target=target
libs=$target/aars
rm -rf "$libs" "$target/generated-sources/r"
mkdir -p "$libs" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
n=0
IFS=: read -ra tests <<< "${2:-}"
for aar in "${tests[@]}"; do
    n=$((n + 1))
    dir=$libs/$n
    unzip -qo "$aar" -d "$dir"
    out=$target/test-classes
    case ":${1:-}:" in *":$aar:"*) out=$target/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$out" = "$target/classes" ]; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.app.alhijjawi_apps.animal_garden
EOF
