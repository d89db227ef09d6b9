#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes where the compilers and the
tests find them, links all resources with Debian's aapt and writes Robolectric's test config.

Usage: android_resources.py <project dir>
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
unpacked = os.path.join(target, 'aar-unpacked')
PACKAGE = 'com.baijiayun.liveuiee'
# Packages of the maker's libraries whose code names their own R; they share the merged resources.
SHARED_R = ['com.baijiayun.liveuibase', 'com.baijiayun.livecore']


def aars(folder):
    d = os.path.join(target, 'aar', folder)
    return sorted(f for f in os.listdir(d) if f.endswith('.aar')) if os.path.isdir(d) else []


def extract_classes(aar, dest):
    """Unzips the AAR's classes.jar and libs/*.jar into dest; returns the unpacked AAR folder."""
    out = os.path.join(unpacked, aar[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(target, 'aar', 'all', aar)) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return out


def fix_values(res):
    """Rewrites the aapt2-only syntax that Debian's aapt refuses (see BUILD-NOTES)."""
    for root, _, files in os.walk(res):
        if not os.path.basename(root).startswith('values'):
            continue
        for f in files:
            path = os.path.join(root, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def manifest_package(folder):
    m = re.search(r'package="([^"]+)"', open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


def main():
    main_aars = set(aars('main'))
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-aar-classes')
    res_dirs = [os.path.join(base, 'src', 'main', 'res'), os.path.join(base, 'stubs', 'res')]
    packages = list(SHARED_R)
    for aar in aars('all'):
        folder = extract_classes(aar, classes if aar in main_aars else test_classes)
        res = os.path.join(folder, 'res')
        if aar in main_aars and os.path.isdir(res) and os.listdir(res):
            fix_values(res)
            res_dirs.append(res)
        if aar in main_aars:
            packages.append(manifest_package(folder))
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--custom-package', PACKAGE, '--extra-packages', ':'.join(sorted(set(packages) - {PACKAGE})),
           '-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', r_dir, '-F', apk]
    for res in res_dirs:
        if os.path.isdir(res):
            cmd += ['-S', res]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, PACKAGE))


main()
